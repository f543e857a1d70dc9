/*
 * Reads and writes TrackingResponseError as a JSON object whose only required key is message.
 * fromJson scans every name, keeps the last message value, skips all other keys and checks for
 * presence only after the object closes. toJson writes the single key through the shared string
 * adapter and does not accept a null value.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ADAPTER for TrackingResponseError
 */
class TrackingResponseErrorJsonAdapter(
    moshi: Moshi) : JsonAdapter<TrackingResponseError>() {

    /**
     * Index 0 is message; any other name makes selectName return -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String {
        // 43 is the exact length: 21 for the prefix, 21 for the type name and 1 for the
        // parenthesis.
        return StringBuilder(43).append("GeneratedJsonAdapter(").append("TrackingResponseError").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): TrackingResponseError {
        var message: String? = null
        reader.beginObject()

        while (reader.hasNext()){
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws unexpectedNull, which differs from a missing key.
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message","message",reader)
                }
                -1 -> {
                    // The unknown name is not consumed by selectName, so it must be skipped along
                    // with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // An object with no message key, such as {}, fails here with missingProperty.
        return TrackingResponseError(
            message = message ?: throw Util.missingProperty("message","message",reader))
    }

    override fun toJson(writer: JsonWriter, e: TrackingResponseError?) {
        if (e == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, e.message)

        writer.endObject()
    }
}
