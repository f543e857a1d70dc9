/*
 * Reads and writes OfflineMapFavoriteItemAllOf as a JSON object whose only known key is mapId,
 * using a String adapter from the supplied Moshi instance. Other keys are skipped on input, and
 * output contains just the mapId key.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OfflineMapFavoriteItemAllOfJsonAdapter(moshi: Moshi) : JsonAdapter<OfflineMapFavoriteItemAllOf>() {

    private val options: JsonReader.Options = JsonReader.Options.of("mapId")


    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "mapId")


    override fun toString(): String {
        // 49 is the length of GeneratedJsonAdapter(OfflineMapFavoriteItemAllOf): 21 + 27 + 1.
        val sb = StringBuilder(49)
        sb.append("GeneratedJsonAdapter(").append("OfflineMapFavoriteItemAllOf").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): OfflineMapFavoriteItemAllOf {
        var mapId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // "mapId": null throws unexpectedNull here, which differs from the
                    // missingProperty error raised when the key is absent.
                    mapId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mapId",
                        "mapId", reader)
                }
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OfflineMapFavoriteItemAllOf(
            mapId = mapId ?: throw Util.missingProperty("mapId", "mapId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OfflineMapFavoriteItemAllOf?) {
        // A null value is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mapId")
        stringAdapter.toJson(writer, value.mapId)
        writer.endObject()
    }
}
