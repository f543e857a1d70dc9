/*
 * Converts TransitAlertRoute to and from a JSON object with the keys id and patterns. fromJson
 * hands each patterns element to the adapter Moshi supplies for TransitAlertRoutePattern, so a
 * route decodes down through its patterns to their stops. toJson writes both keys in a fixed
 * order.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class TransitAlertRouteJsonAdapter(moshi: Moshi) : JsonAdapter<TransitAlertRoute>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "patterns")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val listOfTransitAlertRoutePatternAdapter: JsonAdapter<List<TransitAlertRoutePattern>> = moshi.adapter(Types.newParameterizedType(List::class.java, TransitAlertRoutePattern::class.java), emptySet(), "patterns")

    /**
     * Capacity 39 is the exact length: 21 characters for GeneratedJsonAdapter(, 17 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("TransitAlertRoute").append(')')
    }

    override fun fromJson(reader: JsonReader): TransitAlertRoute {
        var id: String? = null
        var patterns: List<TransitAlertRoutePattern>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull; a repeated key simply
                // overwrites the earlier value.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> patterns = listOfTransitAlertRoutePatternAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("patterns", "patterns", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Keys that never appeared reach this point as null and fail with missingProperty, after
        // the whole object has been consumed.
        return TransitAlertRoute(
            id        = id        ?: throw Util.missingProperty("id",       "id",       reader),
            patterns  = patterns  ?: throw Util.missingProperty("patterns", "patterns", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TransitAlertRoute?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("patterns")
        listOfTransitAlertRoutePatternAdapter.toJson(writer, value_.patterns)
        writer.endObject()
    }
}
