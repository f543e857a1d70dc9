/*
 * Converts StopFavoriteItemAllOf to and from a JSON object with a single "stopId" string, handing
 * the string itself to a Moshi String adapter. Reading walks the object's keys, keeps the last
 * "stopId" value and skips every other key, then builds the model once the object closes.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StopFavoriteItemAllOfJsonAdapter(moshi: Moshi) : JsonAdapter<StopFavoriteItemAllOf>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "stopId"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "stopId")

    override fun toString(): String = "GeneratedJsonAdapter(" + "StopFavoriteItemAllOf" + ")"

    override fun fromJson(reader: JsonReader): StopFavoriteItemAllOf {
        var stopId: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once, while an absent key only fails after the whole
                // object is read.
                0 -> stopId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("stopId", "stopId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // stopId can still be null here only when the key never appeared, since a null value would
        // already have thrown above.
        @Suppress("USELESS_ELVIS") return StopFavoriteItemAllOf(
            stopId
                ?: throw Util.missingProperty("stopId", "stopId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StopFavoriteItemAllOf?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("stopId")
        stringAdapter.toJson(writer, value_.stopId)
        writer.endObject()
    }
}
