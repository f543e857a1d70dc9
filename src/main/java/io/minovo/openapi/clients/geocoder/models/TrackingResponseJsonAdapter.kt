/*
 * Reads and writes TrackingResponse as a JSON object with one required string key, message.
 * fromJson keeps the last message it sees, skips unknown keys and demands the key only after
 * endObject. toJson writes just that key and throws on a null response.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ADAPTER for TrackingResponse
 */
class TrackingResponseJsonAdapter(
    moshi: Moshi) : JsonAdapter<TrackingResponse>() {

    /**
     * The single option at index 0 must line up with the 0 branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String {
        // 38 is the exact length: 21 for the prefix, 16 for the type name and 1 for the
        // parenthesis.
        return StringBuilder(38).append("GeneratedJsonAdapter(").append("TrackingResponse").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): TrackingResponse {
        var message: String? = null
        reader.beginObject()

        while (reader.hasNext()){
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null fails at once; a duplicate key replaces the earlier value.
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message","message",reader)
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so skipName and skipValue are
                    // both needed to move on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Presence is checked after the object closes, so {} fails here.
        return TrackingResponse(
            message = message ?: throw Util.missingProperty("message","message",reader))
    }

    override fun toJson(writer: JsonWriter, response: TrackingResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, response.message)

        writer.endObject()
    }
}
