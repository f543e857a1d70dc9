/*
 * Converts a `BicycleRentalMethodResponse` to and from a JSON object with six required keys.
 * `fromJson` matches each key by its position in `options` and hands the value to an adapter for
 * its type, which it gets once from the `Moshi` instance. After the object closes, every field
 * must have been seen, or it throws. `toJson` writes the same six keys in the same order. The one
 * `Int` adapter serves both `version` and `code`.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for `BicycleRentalMethodResponse`
 */
internal class BicycleRentalMethodResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BicycleRentalMethodResponse>() {
    /**
     * The index of each name here is what `selectName` returns, so this order must match the
     * `when` branches in `fromJson` (0 = currentTime through 5 = data).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currentTime", "version", "status", "code", "text", "data")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "currentTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "version")

    private val statusAdapter: JsonAdapter<Status> = moshi.adapter(Status::class.java, emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    private val transitListEntryWithReferencesTransitBikeRentalStationAdapter: JsonAdapter<TransitListEntryWithReferencesTransitBikeRentalStation> = moshi.adapter(TransitListEntryWithReferencesTransitBikeRentalStation::class.java, emptySet(), "data")

    /**
     * The capacity 49 is the exact length: 21 characters of the prefix, 27 of the type name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("BicycleRentalMethodResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): BicycleRentalMethodResponse {
        // Every local starts as null, so a null after the loop means the key never appeared. If a
        // key appears twice, the later value overwrites the earlier one.
        var currentTime: Long? = null
        var version: Int? = null
        var status: Status? = null
        var code: Int? = null
        var text: String? = null
        var data: TransitListEntryWithReferencesTransitBikeRentalStation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // `selectName` returns -1 for any name not in `options`.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader on the next key, so
                    // unknown keys are ignored rather than rejected.
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a null value fails here with `unexpectedNull`,
                    // which is a different error from a key that is absent, caught after the loop.
                    currentTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentTime", "currentTime", reader)
                }
                1 -> {
                    version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                }
                2 -> {
                    status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }
                3 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                4 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                }
                5 -> {
                    // The error reports the property as `data_` while the JSON key is `data`.
                    data = transitListEntryWithReferencesTransitBikeRentalStationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                }
            }
        }
        reader.endObject()
        // Any field still null was never in the object, and `missingProperty` throws, so a partial
        // object is never built.
        return BicycleRentalMethodResponse(
            currentTime = currentTime ?: throw Util.missingProperty("currentTime", "currentTime", reader),
            version = version ?: throw Util.missingProperty("version", "version", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            `data` = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BicycleRentalMethodResponse?) {
        if (value == null) {
            // This adapter cannot write a JSON null itself.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six keys are always written, in the same order as `options`.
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
        transitListEntryWithReferencesTransitBikeRentalStationAdapter.toJson(writer, value.`data`)
        writer.endObject()
    }
}
