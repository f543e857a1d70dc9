/*
 * Converts ReferencesMethodResponse objects to and from JSON objects with the keys currentTime,
 * version, status, code, text and data. Each value is handled by an adapter that the supplied
 * Moshi instance resolves once, at construction. Reading stores each recognised key in a local
 * variable and skips unknown keys. The object is built only after the closing brace, so every key
 * is required and none may be JSON null. Writing emits all six keys in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ReferencesMethodResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReferencesMethodResponse>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering these names means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currentTime", "version", "status",
        "code", "text", "data")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "currentTime")

    /**
     * This adapter serves both version and code, since both are non-null ints.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "version")

    private val statusAdapter: JsonAdapter<Status> = moshi.adapter(Status::class.java, emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    private val transitEntryWithReferencesReferencesMethodResultAdapter:
            JsonAdapter<TransitEntryWithReferencesReferencesMethodResult> =
        moshi.adapter(TransitEntryWithReferencesReferencesMethodResult::class.java, emptySet(), "data")

    /**
     * The capacity of 46 is exactly the length of the result: 21 characters for the prefix, 24 for
     * the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ReferencesMethodResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ReferencesMethodResponse {
        // These locals start null, so a null after the loop means the key never appeared; a JSON
        // null is rejected earlier, inside the loop.
        var localstatus: Status? = null
        var localvalue: String? = null
        var resultMut: TransitEntryWithReferencesReferencesMethodResult? = null
        reader.beginObject()
        var currentTime: Long? = null
        var version: Int? = null
        var code: Int? = null
        // If a key appears twice, the later value overwrites the earlier one without error.
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options, or -1 for a name not
            // listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values, including nested objects or arrays, are
                    // discarded so that extra fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    currentTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("currentTime",
                        "currentTime", reader)
                }
                1 -> {
                    version = intAdapter.fromJson(reader) ?: throw unexpectedNull("version", "version",
                        reader)
                }
                2 -> {
                    localstatus = statusAdapter.fromJson(reader) ?: throw unexpectedNull("status",
                        "status", reader)
                }
                3 -> {
                    code = intAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code", reader)
                }
                4 -> {
                    localvalue = stringAdapter.fromJson(reader) ?: throw unexpectedNull("text", "text",
                        reader)
                }
                5 -> {
                    // The error reports the property as data_ while the JSON key is data.
                    resultMut =
                        transitEntryWithReferencesReferencesMethodResultAdapter.fromJson(reader)
                            ?: throw unexpectedNull("data_", "data", reader)
                }
            }
        }
        reader.endObject()
        // Each absent key throws here before any object exists; for example, a body lacking text
        // fails with missingProperty even if the other five keys were read.
        return ReferencesMethodResponse(
            currentTime = currentTime ?: throw missingProperty("currentTime", "currentTime", reader),
            version = version ?: throw missingProperty("version", "version", reader),
            status = localstatus ?: throw missingProperty("status", "status", reader),
            code = code ?: throw missingProperty("code", "code", reader),
            text = localvalue ?: throw missingProperty("text", "text", reader),
            data = resultMut ?: throw missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        response: ReferencesMethodResponse?
    ) {
        // This adapter cannot write null itself; a caller that needs a JSON null must wrap it with
        // nullSafe.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, in the same order as options, however the object was read.
        writer.beginObject()
        writer.name("currentTime")
        longAdapter.toJson(writer, response.currentTime)
        writer.name("version")
        intAdapter.toJson(writer, response.version)
        writer.name("status")
        statusAdapter.toJson(writer, response.status)
        writer.name("code")
        intAdapter.toJson(writer, response.code)
        writer.name("text")
        stringAdapter.toJson(writer, response.text)
        writer.name("data")
        transitEntryWithReferencesReferencesMethodResultAdapter.toJson(writer, response.data)
        writer.endObject()
    }
}
