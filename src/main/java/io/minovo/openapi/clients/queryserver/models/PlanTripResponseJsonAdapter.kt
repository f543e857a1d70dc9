/*
 * Converts PlanTripResponse to and from JSON with Moshi's streaming reader and writer.
 * Construction resolves one delegate adapter per field type from the given Moshi instance.
 * fromJson matches each key against a fixed option table and fills nullable locals, and it builds
 * the object only after the closing brace is read. A JSON null for a known key, or an absent key,
 * throws a JsonDataException, while unknown keys are skipped. toJson writes the six keys back in a
 * fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class PlanTripResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PlanTripResponse>() {

    /**
     * The index of each name here is what selectName returns, so this order must match branches 0
     * through 5 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "currentTime",
        "version",
        "status",
        "code",
        "text",
        "data"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.java,
        emptySet(),
        "currentTime"
    )

    /**
     * One Int adapter serves both version and code.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "version"
    )

    private val statusAdapter: JsonAdapter<Status> = moshi.adapter<Status>(
        Status::class.java,
        emptySet(),
        "status"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "text"
    )

    private val transitEntryWithReferencesResponseAdapter: JsonAdapter<TransitEntryWithReferencesResponse> = moshi.adapter<TransitEntryWithReferencesResponse>(
        TransitEntryWithReferencesResponse::class.java,
        emptySet(),
        "data"
    )

    /**
     * The capacity 38 is the exact length of the result: 21 characters for the prefix, 16 for the
     * type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PlanTripResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): PlanTripResponse {
        reader.beginObject()
        // Locals start null so that an absent key can be told apart from a present one when the
        // object is built.
        var currentTime: Long? = null
        var version: Int? = null
        var code: Int? = null
        var status: Status? = null
        var text: String? = null
        var data: TransitEntryWithReferencesResponse? = null
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    currentTime = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "currentTime",
                        "currentTime",
                        reader
                    )
                }
                1 -> {
                    version = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "version",
                        "version",
                        reader
                    )
                }
                2 -> {
                    status = statusAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "status",
                        "status",
                        reader
                    )
                }
                3 -> {
                    code = intAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code", reader)
                }
                4 -> {
                    text = stringAdapter.fromJson(reader) ?: throw unexpectedNull("text", "text", reader)
                }
                5 -> {
                    // The error names the property as data_ while citing the JSON key data.
                    data = transitEntryWithReferencesResponseAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "data_",
                        "data",
                        reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required-field checks run only after the whole object is consumed, so a missing key is
        // reported after the closing brace rather than mid-read.
        reader.endObject()
        // Each elvis throws Moshi's missing-property JsonDataException; for example, a body
        // carrying every key except text gets through the loop and fails here on text.
        return PlanTripResponse(
            currentTime = currentTime ?: throw missingProperty("currentTime", "currentTime", reader),
            version = version ?: throw missingProperty("version", "version", reader),
            status = status ?: throw missingProperty("status", "status", reader),
            code = code ?: throw missingProperty("code", "code", reader),
            text = text ?: throw missingProperty("text", "text", reader),
            data = data ?: throw missingProperty("data_", "data", reader)
        )
    }

    /**
     * Output key order is fixed whatever the input order was, and every field is written because
     * none of them is nullable.
     */
    override fun toJson(writer: JsonWriter, value_: PlanTripResponse?) {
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
        transitEntryWithReferencesResponseAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

}
