/*
 * Converts VehiclesForStopMethodResponse to and from JSON with Moshi. The constructor gets one
 * delegate adapter per field type from the Moshi instance. fromJson streams the object's keys,
 * matches each against options by index and builds the response only after the object closes.
 * toJson writes all six keys in a fixed order. An explicit null or an absent key for any field
 * stops decoding with an exception.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VehiclesForStopMethodResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehiclesForStopMethodResponse>() {

    /**
     * selectName returns a key's position in this list, so the order must match the when branches
     * 0 to 5 in fromJson; for example, "status" is index 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "currentTime",
        "version",
        "status",
        "code",
        "text",
        "data")

    private val longAdapter: JsonAdapter<kotlin.Long> = moshi.adapter(
        kotlin.Long::class.java,
        emptySet(),
        "currentTime")

    /**
     * version and code are both Int, so both use this one adapter.
     */
    private val intAdapter: JsonAdapter<kotlin.Int> = moshi.adapter(
        kotlin.Int::class.java,
        emptySet(),
        "version")

    private val statusAdapter: JsonAdapter<Status> = moshi.adapter(
        Status::class.java,
        emptySet(),
        "status")

    private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter(
        kotlin.String::class.java,
        emptySet(),
        "text")

    private val transitListEntryWithReferencesTransitVehicleAdapter: JsonAdapter<TransitListEntryWithReferencesTransitVehicle> =
        moshi.adapter(
            TransitListEntryWithReferencesTransitVehicle::class.java,
            emptySet(),
            "data")

    /**
     * The capacity of 51 is the exact result length: 21 characters of prefix, 29 of class name and
     * 1 closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("VehiclesForStopMethodResponse")
            append(')')
        }

    override fun fromJson(reader: JsonReader): VehiclesForStopMethodResponse {
        // Each local starts as null, so a value still null after the loop means its key never
        // appeared.
        var currentTime: kotlin.Long? = null
        var version: kotlin.Int? = null
        var status: Status? = null
        var code: kotlin.Int? = null
        var text: kotlin.String? = null
        var data_: TransitListEntryWithReferencesTransitVehicle? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options return -1, and the loop then skips them.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, while an absent key is only caught
                // after the loop; if a key repeats, the later value overwrites the earlier one.
                0 -> currentTime = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("currentTime", "currentTime", reader)
                1 -> version = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("version", "version", reader)
                2 -> status = statusAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("status", "status", reader)
                3 -> code = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("code", "code", reader)
                4 -> text = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("text", "text", reader)
                // Errors for this field name the property data_ and the JSON key data.
                5 -> data_ = transitListEntryWithReferencesTransitVehicleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key's whole value is discarded, including any nested object or
                    // array, so the reader stays positioned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any field whose key never appeared makes Util.missingProperty build the exception thrown
        // here, so a partial response is never returned.
        return VehiclesForStopMethodResponse(
            currentTime = currentTime ?: throw
                    Util.missingProperty("currentTime", "currentTime", reader),
            version = version ?: throw
                    Util.missingProperty("version", "version", reader),
            status = status ?: throw
                    Util.missingProperty("status", "status", reader),
            code = code ?: throw
                    Util.missingProperty("code", "code", reader),
            text = text ?: throw
                    Util.missingProperty("text", "text", reader),
            data = data_ ?: throw
                    Util.missingProperty("data_", "data", reader)
        )
    }

    /**
     * Only non-null values are accepted, so callers that need to write null must use the nullSafe
     * wrapper the message names.
     */
    override fun toJson(writer: JsonWriter, value_: VehiclesForStopMethodResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key order in the output is fixed and does not depend on the order the keys had when the
        // value was read.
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
        transitListEntryWithReferencesTransitVehicleAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
