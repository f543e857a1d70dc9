/*
 * Reads and writes ReverseGeocodeResponse as a JSON object through Moshi. The constructor gets one
 * delegate adapter per field type from the Moshi instance. fromJson matches each key against a
 * prebuilt options table and stores decoded values in nullable locals. It builds the response only
 * after the object closes, so keys may come in any order and a repeated key keeps its last value.
 * toJson always writes all six keys in a fixed order, whatever order they were read in.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ReverseGeocodeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReverseGeocodeResponse>() {
    /**
     * Order matters: selectName returns the index of the matched name in this list. The when
     * branches in fromJson depend on these positions, with version as 0 through data as 5, so
     * reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version",
            "status",
            "code",
            "text",
            "currentTime",
            "data")

    /**
     * One Int adapter serves both version and code. The trailing name is only the field name
     * handed to Moshi for its messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "version")

    private val statusAdapter: JsonAdapter<ReverseGeocodeResponse.Status> =
        moshi.adapter(ReverseGeocodeResponse.Status::class.java, emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "text")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "currentTime")

    private val transitEntryReverseGeocodeAdapter: JsonAdapter<TransitEntryReverseGeocode> =
        moshi.adapter(TransitEntryReverseGeocode::class.java, emptySet(), "data")

    /**
     * The capacity 44 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 22
     * for "ReverseGeocodeResponse" and 1 for ")".
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("ReverseGeocodeResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): ReverseGeocodeResponse {
        // A null local means the key has not been seen yet. These nulls are checked only after the
        // whole object is read.
        var version: Int? = null
        var status: ReverseGeocodeResponse.Status? = null
        var code: Int? = null
        var text: String? = null
        var currentTime: Long? = null
        var data_: TransitEntryReverseGeocode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws unexpectedNull at once with the reader's path.
                    // This is a different error from a key that is simply absent.
                    val value_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                        "version", reader)
                    version = value_
                }
                1 -> {
                    val value_ = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                    status = value_
                }
                2 -> {
                    val value_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)
                    code = value_
                }
                3 -> {
                    val value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                        "text", reader)
                    text = value_
                }
                4 -> {
                    val value_ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentTime",
                        "currentTime", reader)
                    currentTime = value_
                }
                5 -> {
                    val value_ = transitEntryReverseGeocodeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("data_", "data", reader)
                    data_ = value_
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value leaves the reader at the next key, so
                    // extra fields sent by the server are ignored instead of breaking the read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys are checked in constructor-argument order, so {"version":1} with nothing
        // else fails with missingProperty on status first.
        return ReverseGeocodeResponse(
            version = version ?: throw Util.missingProperty("version", "version", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            currentTime = currentTime ?: throw Util.missingProperty("currentTime", "currentTime",
                    reader),
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    /**
     * Writes keys in declaration order. Nested status and data go through their own delegates, so
     * status is written via the enum adapter's name mapping.
     */
    override fun toJson(writer: JsonWriter, value: ReverseGeocodeResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("currentTime")
        longAdapter.toJson(writer, value.currentTime)
        writer.name("data")
        transitEntryReverseGeocodeAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
