/*
 * Reads and writes AlertSearchMethodResponse as a JSON object with Moshi. The constructor fetches
 * one sub-adapter per field type from the Moshi instance, and both directions reuse them. In
 * fromJson, the options table turns each key into an index from 0 to 5, and the when branches
 * dispatch on that index. Each value is held in a nullable local, and the response is built only
 * after the whole object is read. toJson writes the six fields in a fixed order and rejects a null
 * value.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlertSearchMethodResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<AlertSearchMethodResponse>() {
    /**
     * The position of each name here is the index that selectName returns, so reordering this list
     * would send values into the wrong branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currentTime", "version", "status", "code", "text",
    "data")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
    "currentTime")

    /**
     * version and code both use this one adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

    private val statusAdapter: JsonAdapter<Status> =
        moshi.adapter(Status::class.java, emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "text")

    private val transitEntryWithReferencesTransitSearchAdapter:
            JsonAdapter<TransitEntryWithReferencesTransitSearch> = moshi.adapter(
        TransitEntryWithReferencesTransitSearch::class.java, emptySet(), "data")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("AlertSearchMethodResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AlertSearchMethodResponse {
        var currentTime: kotlin.Long? = null
        var version: kotlin.Int? = null
        var status: io.minovo.openapi.clients.queryserver.models.Status? = null
        var code: kotlin.Int? = null
        var text: kotlin.String? = null
        var data_: io.minovo.openapi.clients.queryserver.models.TransitEntryWithReferencesTransitSearch?
            = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present but holds JSON null throws at once, instead of being
                    // left null and later reported as missing.
                    currentTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("currentTime",
                        "currentTime", reader)
                }
                1 -> {
                    version = intAdapter.fromJson(reader) ?: throw unexpectedNull("version",
                        "version", reader)
                }
                2 -> {
                    status = statusAdapter.fromJson(reader) ?: throw unexpectedNull("status",
                        "status", reader)
                }
                3 -> {
                    code = intAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code",
                        reader)
                }
                4 -> {
                    text = stringAdapter.fromJson(reader) ?: throw unexpectedNull("text", "text",
                        reader)
                }
                5 -> {
                    // Errors for this field name the property data_ and the JSON key data.
                    data_ = transitEntryWithReferencesTransitSearchAdapter.fromJson(reader) ?:
                            throw unexpectedNull("data_", "data", reader)
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and missingProperty throws for it. For
        // example, an object without "code" fails here, and the error names code.
        return AlertSearchMethodResponse(
            currentTime = currentTime ?: throw missingProperty("currentTime", "currentTime",
                reader),
            version = version ?: throw missingProperty("version", "version", reader),
            status = status ?: throw missingProperty("status", "status", reader),
            code = code ?: throw missingProperty("code", "code", reader),
            text = text ?: throw missingProperty("text", "text", reader),
            data = data_ ?: throw missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AlertSearchMethodResponse?) {
        // Only non-null values are written, and callers wrap the adapter in nullSafe() to write
        // nullable ones.
        if(value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to " +
        "write nullable values.")
        writer.beginObject()
        writer.name("currentTime")
        longAdapter.toJson(writer, value_.currentTime)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("data")
        transitEntryWithReferencesTransitSearchAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
