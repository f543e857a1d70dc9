/*
 * Converts MapItem to and from a JSON object, with one shared string adapter for all five fields.
 * Reading routes each known key by its position in the options table and skips other keys. Only
 * after the object closes does it check that every field arrived. Writing emits the five fields in
 * a fixed order.
 */
package io.minovo.openapi.clients.staticmaps.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class MapItemJsonAdapter(moshi: Moshi) : JsonAdapter<MapItem>() {

    /**
     * Order matters: selectName returns an index into this list, so branches 0 to 4 in fromJson
     * must follow the same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "type",
            "url",
            "modified",
        )

    /**
     * One String adapter serves all five fields; id is just the first field's name passed at
     * lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * Capacity 29 is the exact length: 21 characters of prefix, 7 for MapItem and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("MapItem").append(')')
    }

    override fun fromJson(reader: JsonReader): MapItem {
        // Fields stay null until their key is seen, so a key absent from the input is caught after
        // the loop.
        var id: String? = null
        var name: String? = null
        var type: String? = null
        var url: String? = null
        var modified: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            // A JSON null for a known key throws at once. A repeated key overwrites its earlier
            // value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw (
                        unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                    )
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw (
                        unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )
                    )
                }

                2 -> {
                    type = stringAdapter.fromJson(reader) ?: throw (
                        unexpectedNull(
                            "type",
                            "type",
                            reader,
                        )
                    )
                }

                3 -> {
                    url = stringAdapter.fromJson(reader) ?: throw (
                        unexpectedNull(
                            "url",
                            "url",
                            reader,
                        )
                    )
                }

                4 -> {
                    modified = stringAdapter.fromJson(reader)
                    if (modified == null) {
                        throw (unexpectedNull("modified", "modified", reader))
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader on the next key; an unknown
                    // nested object or array is skipped whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after endObject, so missingProperty reports keys that never appeared: an
        // object lacking url fails here even when the other four are present.
        return MapItem(
            id = id ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            type = type ?: throw missingProperty("type", "type", reader),
            url = url ?: throw missingProperty("url", "url", reader),
            modified = modified ?: throw missingProperty("modified", "modified", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: MapItem?) {
        if (value_ == null) {
            // The adapter is non-nullable; callers that need null written must wrap it with
            // nullSafe, as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("modified")
        stringAdapter.toJson(writer, value_.modified)
        writer.endObject()
    }
}
