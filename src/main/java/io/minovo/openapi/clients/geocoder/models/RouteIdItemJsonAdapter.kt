/*
 * Reads and writes RouteIdItem as a JSON object through Moshi. fromJson walks the object, matches
 * keys by index in a fixed options table and keeps values in nullable locals. It constructs the
 * item only after endObject, when it checks that id, routeId and score were all present. toJson
 * emits all three keys in a fixed order.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class RouteIdItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RouteIdItem>() {
    /**
     * selectName returns the position in this list (id 0, routeId 1, score 2). The when branches
     * in fromJson depend on that position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "routeId", "score")

    /**
     * Shared by id and routeId, since both are strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "score")

    /**
     * The capacity 33 is 21 characters for "GeneratedJsonAdapter(", 11 for "RouteIdItem" and 1 for
     * ")".
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("RouteIdItem").append(')')
        }

    override fun fromJson(reader: JsonReader): RouteIdItem {
        var id: String? = null
        var routeId: String? = null
        var score: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any field throws at once. Only an absent key reaches the
                    // missingProperty checks below.
                    val value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    id = value_
                }
                1 -> {
                    val value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("routeId",
                        "routeId", reader)
                    routeId = value_
                }
                2 -> {
                    val value_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score",
                        "score", reader)
                    score = value_
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading {"id":"a","score":3} ends here with missingProperty for routeId, because id
        // passes and routeId is the next check.
        return RouteIdItem(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            routeId = routeId ?: throw Util.missingProperty("routeId", "routeId", reader),
            score = score ?: throw Util.missingProperty("score", "score", reader)
        )
    }

    /**
     * Null input is rejected. Otherwise the three keys are written in declaration order, whatever
     * order they were read in.
     */
    override fun toJson(writer: JsonWriter, value: RouteIdItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("routeId")
        stringAdapter.toJson(writer, value.routeId)
        writer.name("score")
        intAdapter.toJson(writer, value.score)
        writer.endObject()
    }
}
