/*
 * Reads and writes StopIdItem as a JSON object with the required keys id, stopId and score.
 * fromJson walks the object once, matches each name against the options table and keeps each value
 * in a local nullable variable. It builds the item only after endObject, so a missing key is
 * reported by name. toJson writes the three keys in fixed order through the same nested adapters
 * and rejects a null item.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ADAPTER for [StopIdItem]
 */
class StopIdItemJsonAdapter(
    moshi: Moshi) : JsonAdapter<StopIdItem>() {

    /**
     * The index order here (0 id, 1 stopId, 2 score) must match the branches in fromJson;
     * reordering one without the other swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "stopId", "score")

    /**
     * Shared by both id and stopId, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "score")

    override fun toString(): String {
        // Capacity 32 is the exact result length: 21 characters of prefix, 10 of the type name and
        // 1 closing parenthesis.
        return StringBuilder(32).append("GeneratedJsonAdapter(").append("StopIdItem").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): StopIdItem {
        var id: String? = null

        var stopId: String? = null

        var score: Int? = null
        reader.beginObject()

        // A repeated key overwrites the earlier value, and an explicit JSON null throws at once
        // instead of counting as absent.
        while (reader.hasNext()){
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id","id",reader)
                }
                1 -> {
                    stopId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopId","stopId",reader)
                }
                2 -> {
                    score = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score","score",reader)
                }
                -1 -> {
                    // selectName returns -1 without consuming the unknown name, so both the name
                    // and its value are skipped and extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Absence is checked only here, after the whole object is read; for example
        // {"id":"a","score":3} fails on stopId.
        return StopIdItem(
            id = id ?: throw Util.missingProperty("id","id",reader),
            stopId = stopId ?: throw Util.missingProperty("stopId","stopId",reader),
            score = score ?: throw Util.missingProperty("score","score",reader))
    }

    override fun toJson(writer: JsonWriter, value: StopIdItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("stopId")
        stringAdapter.toJson(writer, value.stopId)
        writer.name("score")
        intAdapter.toJson(writer, value.score)

        writer.endObject()
    }


}
