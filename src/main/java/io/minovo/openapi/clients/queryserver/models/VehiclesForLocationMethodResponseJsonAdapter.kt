package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

/**
 * A `JsonAdapter` for [VehiclesForLocationMethodResponse].
 */
class VehiclesForLocationMethodResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VehiclesForLocationMethodResponse>() {
    /**
     * The key order here sets the indexes that selectName returns, so the when branches in
     * fromJson must stay in step with it: index 0 is currentTime and index 5 is data.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("currentTime", "version", "status", "code", "text", "data")

    private val longAdapter: JsonAdapter<kotlin.Long> =
        moshi.adapter(kotlin.Long::class.java, emptySet(), "currentTime")

    /**
     * The version and code fields are both plain Int, so they share this one adapter.
     */
    private val intAdapter: JsonAdapter<kotlin.Int> =
        moshi.adapter(kotlin.Int::class.java, emptySet(), "version")

    private val statusAdapter: JsonAdapter<Status> =
        moshi.adapter(Status::class.java, emptySet(), "status")

    private val stringAdapter: JsonAdapter<kotlin.String> =
        moshi.adapter(kotlin.String::class.java, emptySet(), "text")

    private val transitListEntryWithReferencesTransitVehicleAdapter: JsonAdapter<TransitListEntryWithReferencesTransitVehicle> =
        moshi.adapter(TransitListEntryWithReferencesTransitVehicle::class.java, emptySet(), "data")

    /**
     * A capacity of 55 matches the output length: 21 characters for the prefix, 33 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("VehiclesForLocationMethodResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): VehiclesForLocationMethodResponse {
        reader.beginObject()
        // Each local starts as null and stays null until its key is read, which is how a missing
        // field is found after the loop.
        var currentTime: kotlin.Long? = null
        var version: kotlin.Int? = null
        var code: kotlin.Int? = null
        var status: Status? = null
        var text: kotlin.String? = null
        var data_: TransitListEntryWithReferencesTransitVehicle? = null
        while (reader.hasNext()) {
            // If a key appears twice, it is read twice and the later value replaces the earlier
            // one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped too, or the next hasNext and selectName calls
                    // would land on the ignored value instead of the next key.
                    reader.skipValue()
                }
                // An explicit JSON null is rejected here instead of being treated as absent,
                // because every field of the model is non-nullable.
                0 -> currentTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currentTime", "currentTime", reader)
                1 -> version = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("version", "version", reader)
                2 -> status = statusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                3 -> code = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                4 -> text = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("text", "text", reader)
                5 -> data_ = transitListEntryWithReferencesTransitVehicleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)
            }
        }
        // The object is closed before the presence checks below, so the reader has moved past it
        // even when a required field is missing.
        reader.endObject()
        return VehiclesForLocationMethodResponse(
            currentTime = currentTime ?: throw Util.missingProperty("currentTime", "currentTime", reader),
            version = version ?: throw Util.missingProperty("version", "version", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            data = data_ ?: throw Util.missingProperty("data_", "data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: VehiclesForLocationMethodResponse?) {
        if (value_ == null) {
            // A caller that may pass null must use the nullSafe wrapper, which handles null before
            // this method is called.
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
        transitListEntryWithReferencesTransitVehicleAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
