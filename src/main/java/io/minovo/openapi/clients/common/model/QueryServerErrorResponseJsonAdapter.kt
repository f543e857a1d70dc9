/*
 * Converts QueryServerErrorResponse to and from JSON. fromJson matches each key against options,
 * decodes matched values into nullable locals through intAdapter, stringAdapter or longAdapter,
 * and skips all other keys. After the object closes it builds the data class and fails if any
 * field was never seen. toJson writes all five fields in declaration order. The delegate adapters
 * are fetched from the supplied Moshi once, at construction, and fields of the same type share one
 * adapter.
 */
package io.minovo.openapi.clients.common.model

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class QueryServerErrorResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<QueryServerErrorResponse>() {
    /**
     * The index of each name is the branch number in fromJson: version is 0 and currentTime is 4.
     * Reordering these names means renumbering the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("version", "status", "code", "text", "currentTime")
    /**
     * Used for both version and code; stringAdapter likewise serves status and text.
     */
    private val intAdapter: JsonAdapter<kotlin.Int> =
        moshi.adapter(
            kotlin.Int::class.java,
            emptySet(),
            "version"
        )
    private val stringAdapter: JsonAdapter<kotlin.String> =
        moshi.adapter(
            kotlin.String::class.java,
            emptySet(),
            "status"
        )
    private val longAdapter: JsonAdapter<kotlin.Long> =
        moshi.adapter(
            kotlin.Long::class.java,
            emptySet(),
            "currentTime"
        )
    override fun toString(): String {
        return StringBuilder(46)
            .append("GeneratedJsonAdapter(")
            .append("QueryServerErrorResponse")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): QueryServerErrorResponse {
        // Each local stays null until its key is read, which makes a missing field detectable
        // after the loop.
        var version: kotlin.Int? = null
        var status: kotlin.String? = null
        var code: kotlin.Int? = null
        var text: kotlin.String? = null
        var currentTime: kotlin.Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once with unexpectedNull. If a key appears twice,
                // the later value overwrites the earlier one.
                0 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                1 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                2 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                3 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                4 -> currentTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentTime", "currentTime", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never read throws missingProperty. For example, an object with the first four
        // fields but no currentTime fails here.
        return QueryServerErrorResponse(
            version = version ?: throw Util.missingProperty("version", "version", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            currentTime = currentTime ?: throw Util.missingProperty("currentTime", "currentTime", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: QueryServerErrorResponse?) {
        // Rejects null values; use nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("currentTime")
        longAdapter.toJson(writer, value.currentTime)
        writer.endObject()
    }
}
