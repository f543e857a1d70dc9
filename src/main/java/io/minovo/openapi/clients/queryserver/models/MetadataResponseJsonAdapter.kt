/*
 * Converts MetadataResponse to and from JSON with Moshi. fromJson reads keys in any order, routes
 * each one by its index in the options list to an adapter for its type, and keeps each value in a
 * nullable local. A JSON null for any known key fails at once with unexpectedNull. After the
 * object ends, any key that never appeared fails with missingProperty. Only when all six values
 * are present does it build the result with the ordinary constructor, and toJson writes the six
 * properties back in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class MetadataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetadataResponse>() {
    /**
     * The index order here drives the when branches in fromJson: 0 is currentTime and 5 is data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currentTime", "version",
        "status", "code", "text", "data")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "currentTime")

    /**
     * Shared by version and code, since both are Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "version")

    private val statusAdapter: JsonAdapter<Status> = moshi.adapter(Status::class.java,
        emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "text")

    /**
     * Delegates the nested payload to whatever adapter the Moshi instance provides for that type,
     * so that adapter's rules apply inside data.
     */
    private val transitEntryWithReferencesTransitMetadataAdapter:
            JsonAdapter<TransitEntryWithReferencesTransitMetadata> = moshi.adapter(
        TransitEntryWithReferencesTransitMetadata::class.java, emptySet(), "data")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("MetadataResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): MetadataResponse {
        var currentTime: Long? = null
        var version: Int? = null
        var status: Status? = null
        var code: Int? = null
        var text: String? = null
        var data: TransitEntryWithReferencesTransitMetadata? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are dropped together with their values, and a repeated known key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    currentTime = longAdapter.fromJson(reader)
                    // The nullable locals double as presence flags. A null read must be rejected
                    // here, or it would look like a missing key later and produce the wrong error.
                    if (currentTime == null) {
                        throw unexpectedNull("currentTime", "currentTime", reader)
                    }
                }
                1 -> {
                    version = intAdapter.fromJson(reader)
                    if (version == null) {
                        throw unexpectedNull("version", "version", reader)
                    }
                }
                2 -> {
                    status = statusAdapter.fromJson(reader)
                    if (status == null) {
                        throw unexpectedNull("status", "status", reader)
                    }
                }
                3 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw unexpectedNull("code", "code", reader)
                    }
                }
                4 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw unexpectedNull("text", "text", reader)
                    }
                }
                5 -> {
                    data = transitEntryWithReferencesTransitMetadataAdapter.fromJson(reader)
                    if (data == null) {
                        // The first argument names the property data_ and the second names the
                        // JSON key data.
                        throw unexpectedNull("data_", "data", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Checks run in declaration order, so when several keys are absent only the first one,
        // such as currentTime, is reported.
        if (currentTime == null) {
            throw missingProperty("currentTime", "currentTime", reader)
        }

        if (version == null) {
            throw missingProperty("version", "version", reader)
        }

        if (status == null) {
            throw missingProperty("status", "status", reader)
        }

        if (code == null) {
            throw missingProperty("code", "code", reader)
        }

        if (text == null) {
            throw missingProperty("text", "text", reader)
        }

        if (data == null) {
            throw missingProperty("data_", "data", reader)
        }
        // No bit mask or reflective constructor is needed here, because with no defaults every
        // property must be supplied.
        return MetadataResponse(
            currentTime = currentTime,
            version = version,
            status = status,
            code = code,
            text = text,
            data = data
        )
    }

    /**
     * Writes every property in a fixed order, and a null value_ is refused rather than written as
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: MetadataResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
        transitEntryWithReferencesTransitMetadataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
