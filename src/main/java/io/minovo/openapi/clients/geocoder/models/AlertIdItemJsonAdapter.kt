/*
 * Converts AlertIdItem to and from JSON with Moshi. fromJson streams an object's keys, matches
 * each against a fixed name table and decodes it with a shared string or int adapter. toJson
 * writes the three fields back in a fixed order. Both directions reject nulls rather than produce
 * a partial item.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AlertIdItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlertIdItem>() {
    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("AlertIdItem").append(')') }

    /**
     * selectName returns positions in this table, which are the when branches in fromJson, so
     * reordering these names means reordering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "alertId",
        "score")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "score")

    override fun fromJson(reader: JsonReader): AlertIdItem {
        var id: String? = null
        var alertId: String? = null
        var score: kotlin.Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice in the object, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here at once, naming the field and the reader
                    // path.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    alertId = stringAdapter.fromJson(reader)
                    if (alertId == null) {
                        throw Util.unexpectedNull("alertId", "alertId", reader)
                    }
                }

                2 -> {
                    score = intAdapter.fromJson(reader)
                    if (score == null) {
                        throw Util.unexpectedNull("score", "score", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence can only be known after the whole object is read, so missing keys are checked
        // here, separately from the explicit nulls above.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (alertId == null) {
            throw Util.missingProperty("alertId", "alertId", reader)
        }
        if (score == null) {
            throw Util.missingProperty("score", "score", reader)
        }
        return AlertIdItem(
            id = id,
            alertId = alertId,
            score = score
        )
    }

    override fun toJson(writer: JsonWriter, value_: AlertIdItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in the order id, alertId, score, whatever order they were read
        // in.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("alertId")
        stringAdapter.toJson(writer, value_.alertId)

        writer.name("score")
        intAdapter.toJson(writer, value_.score)

        writer.endObject()
    }
}
