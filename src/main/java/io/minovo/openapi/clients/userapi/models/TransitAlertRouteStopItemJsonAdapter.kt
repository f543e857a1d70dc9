/*
 * Converts TransitAlertRouteStopItem to and from a JSON object holding only id and name, the
 * innermost step when a route's patterns are decoded. Both keys are required strings, and each is
 * rejected if null or absent.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class TransitAlertRouteStopItemJsonAdapter(moshi: Moshi) : JsonAdapter<TransitAlertRouteStopItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    /**
     * One String adapter serves both id and name, since both are plain non-null strings with no
     * qualifier annotations; the id label only names the field in lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Capacity 47 fits the result exactly: 21 characters for GeneratedJsonAdapter(, 25 for the
     * type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("TransitAlertRouteStopItem").append(')')
    }

    override fun fromJson(reader: JsonReader): TransitAlertRouteStopItem {
        var id: String? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Keys other than id and name are dropped, so wider stop objects still decode.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return TransitAlertRouteStopItem(
            id   = id   ?: throw Util.missingProperty("id",   "id",   reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TransitAlertRouteStopItem?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
