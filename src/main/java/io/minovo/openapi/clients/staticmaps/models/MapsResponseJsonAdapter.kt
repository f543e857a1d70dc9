/*
 * Converts MapsResponse to and from a JSON object, pairing a string adapter for timestamp with a
 * list adapter for items. Reading routes known keys by their index in options, skips unknown ones,
 * and demands both fields after the object closes. Writing emits timestamp, then items.
 */
package io.minovo.openapi.clients.staticmaps.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class MapsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MapsResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "timestamp",
            "items",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "timestamp",
        )

    /**
     * Built from a List<MapItem> type, so Moshi supplies its element adapter for MapItem; one item
     * that fails to decode fails the whole response.
     */
    private val listOfMapItemAdapter: JsonAdapter<List<MapItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MapItem::class.java),
            emptySet(),
            "items",
        )

    /**
     * 34 is 21 prefix characters, plus 12 for MapsResponse, plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("MapsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): MapsResponse {
        var timestamp: String? = null
        var items: List<MapItem>? = null
        reader.beginObject()

        while (reader.hasNext()) {
            // Branch numbers follow options: 0 is timestamp, 1 is items, and -1 is any other key,
            // whose name and value are both skipped.
            when (reader.selectName(options)) {
                0 -> {
                    timestamp = stringAdapter.fromJson(reader) ?: throw (
                        unexpectedNull(
                            "timestamp",
                            "timestamp",
                            reader,
                        )
                    )
                }

                1 -> {
                    // An explicit null list throws here, while an empty array is accepted and
                    // yields an empty list.
                    items = listOfMapItemAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "items",
                        "items",
                        reader,
                    )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys surface only now; an object holding only timestamp throws missingProperty
        // for items.
        return MapsResponse(
            timestamp = timestamp ?: throw missingProperty("timestamp", "timestamp", reader),
            items = items ?: throw missingProperty("items", "items", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: MapsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timestamp)
        writer.name("items")
        listOfMapItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
