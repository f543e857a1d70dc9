/*
 * Converts TransitRouteStyleIcon objects to and from JSON objects with the keys type, text and
 * textColor. Every key is required and may not be null. An explicit null fails while its value is
 * read, and a missing key fails when the object is built after endObject. Unknown keys are
 * skipped, and writing emits the three keys in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TransitRouteStyleIconJsonAdapter(moshi: Moshi) : JsonAdapter<TransitRouteStyleIcon>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type", "text", "textColor")

    private val typeAdapter: JsonAdapter<TransitRouteStyleIcon.Type> =
            moshi.adapter(TransitRouteStyleIcon.Type::class.java, emptySet(), "type")

    /**
     * One String adapter serves both text and textColor, since both share the same type and carry
     * no qualifiers.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "text")

    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(")
            append("TransitRouteStyleIcon").append(')') }

    override fun fromJson(reader: JsonReader): TransitRouteStyleIcon {
        var type: TransitRouteStyleIcon.Type? = null
        var text: String? = null
        var textColor: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0, 1 or 2 by position in options and -1 otherwise. A repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
        0 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
        1 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                }
        2 -> {
                    textColor = stringAdapter.fromJson(reader)
                    if (textColor == null) {
                        throw Util.unexpectedNull("textColor", "textColor", reader)
                    }
                }
        -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order, so when several keys are missing, type is the one
        // reported.
        return TransitRouteStyleIcon(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                text = text ?: throw Util.missingProperty("text", "text", reader),
                textColor = textColor ?: throw Util.missingProperty("textColor", "textColor",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TransitRouteStyleIcon?) {
        // A null icon throws rather than writing JSON null. Callers needing null must wrap the
        // adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)

        writer.name("text")
        stringAdapter.toJson(writer, value_.text)

        writer.name("textColor")
        stringAdapter.toJson(writer, value_.textColor)

        writer.endObject()
    }
}
