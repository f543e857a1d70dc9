/*
 * Converts the property-less PoiServiceApiErrorResponse to and from JSON. fromJson requires a JSON
 * object, drops every member it contains and returns a fresh instance; toJson always writes {}.
 */
package io.minovo.openapi.clients.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PoiServiceApiErrorResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PoiServiceApiErrorResponse>() {
    /**
     * Empty option list: every key read from the object yields -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of()
    override fun toString(): String {
        return StringBuilder(48)
            .append("GeneratedJsonAdapter(")
            .append("PoiServiceApiErrorResponse")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): PoiServiceApiErrorResponse {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown members are consumed name first, then value, whether the value is a
                    // scalar or a nested structure, so the loop ends cleanly at endObject.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PoiServiceApiErrorResponse()
    }

    override fun toJson(writer: JsonWriter, value: PoiServiceApiErrorResponse?) {
        // Rejects null values; wrapping the adapter with nullSafe() writes JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.endObject()
    }
}
