/*
 * Converts TripDetailsOTPMethodResponse to and from JSON objects with Moshi. fromJson reads the
 * object's keys in any order, dispatches each by its index in a fixed options list to a per-type
 * adapter, and keeps the values in nullable locals until endObject. Because no property has a
 * default, the primary constructor is called directly, and any key that was never seen makes
 * construction throw. toJson writes all six properties in declaration order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TripDetailsOTPMethodResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TripDetailsOTPMethodResponse>() {
    /**
     * Indices 0 to 5 follow this order and must match the when branches in fromJson; keys outside
     * the list yield -1 and are skipped along with their values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "currentTime",
        "version",
        "status",
        "code",
        "text",
        "data"
    )

    private val longAdapter: JsonAdapter<kotlin.Long> =
        moshi.adapter(kotlin.Long::class.java, emptySet(), "currentTime")

    /**
     * Shared by version and code, since both are Int.
     */
    private val intAdapter: JsonAdapter<kotlin.Int> = moshi.adapter(kotlin.Int::class.java, emptySet(), "version")

    private val statusAdapter: JsonAdapter<Status> = moshi.adapter(Status::class.java, emptySet(), "status")

    private val stringAdapter: JsonAdapter<kotlin.String> =
        moshi.adapter(kotlin.String::class.java, emptySet(), "text")

    private val transitEntryWithReferencesTransitTripDetailsOTPAdapter:
            JsonAdapter<TransitEntryWithReferencesTransitTripDetailsOTP> =
        moshi.adapter(TransitEntryWithReferencesTransitTripDetailsOTP::class.java, emptySet(), "data")

    /**
     * 50 is the exact length of the result: 21 characters of prefix, 28 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): kotlin.String = buildString(50) {
        append("GeneratedJsonAdapter(").append("TripDetailsOTPMethodResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): TripDetailsOTPMethodResponse {
        // Each local stays null until its key is read, so null after the loop means the key was
        // absent; the primitive types are nullable here to allow that.
        var localCurrentTime: kotlin.Long? = null
        var localVersion: kotlin.Int? = null
        var localStatus: Status? = null
        var localCode: kotlin.Int? = null
        var localText: kotlin.String? = null
        var localData: TransitEntryWithReferencesTransitTripDetailsOTP? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails immediately with unexpectedNull, as in every
                    // branch below; a duplicate key overwrites the earlier value.
                    localCurrentTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currentTime",
                        "currentTime", reader
                    )
                }
                1 -> {
                    localVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "version",
                        "version", reader
                    )
                }
                2 -> {
                    localStatus = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status",
                        "status", reader
                    )
                }
                3 -> {
                    localCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code",
                        "code", reader
                    )
                }
                4 -> {
                    localText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "text",
                        "text", reader
                    )
                }
                5 -> {
                    // The error names the property data_ while the second argument gives the JSON
                    // key data.
                    localData = transitEntryWithReferencesTransitTripDetailsOTPAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "data_", "data", reader
                        )
                }
            }
        }
        reader.endObject()
        // Missing checks run in argument order, so with both version and text absent the error
        // reports version; they happen only after the whole object has been consumed.
        return TripDetailsOTPMethodResponse(
            currentTime = localCurrentTime ?: throw Util.missingProperty(
                "currentTime", "currentTime", reader
            ),
            version = localVersion ?: throw Util.missingProperty(
                "version", "version", reader
            ),
            status = localStatus ?: throw Util.missingProperty(
                "status", "status", reader
            ),
            code = localCode ?: throw Util.missingProperty(
                "code", "code", reader
            ),
            text = localText ?: throw Util.missingProperty(
                "text", "text", reader
            ),
            data = localData ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TripDetailsOTPMethodResponse?) {
        // A null root value throws instead of being written as JSON null.
        if (value === null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is non-null, so all six keys appear in this fixed order regardless of the
        // order in which they were read.
        writer.beginObject()
        writer.name("currentTime")
        longAdapter.toJson(writer, value.currentTime)
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("data")
        transitEntryWithReferencesTransitTripDetailsOTPAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
