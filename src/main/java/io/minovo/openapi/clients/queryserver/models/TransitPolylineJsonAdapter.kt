/*
 * Reads and writes TransitPolyline as a JSON object with the keys "levels", "points" and "length".
 * It uses one string adapter for the first two and an int adapter for the last. fromJson requires
 * all three keys with non-null values and skips any others. toJson writes them in that same order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TransitPolylineJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransitPolyline>() {
    /**
     * selectName returns 0, 1 or 2 for these names, matching the cases in fromJson. Any other name
     * yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("levels", "points", "length")

    /**
     * Shared by levels and points.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "levels")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
            emptySet(), "length")

    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter("); append("TransitPolyline"); append(')')
        }
    }

    /**
     * For example, {"levels":"a","points":"b"} finishes the loop with length still null and then
     * throws missingProperty for "length". {"length":null} throws unexpectedNull inside the loop,
     * before later keys are read.
     */
    override fun fromJson(reader: JsonReader): TransitPolyline {
        var levels: String? = null
        var points: String? = null
        var length: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    levels = stringAdapter.fromJson(reader) ?: throw unexpectedNull("levels",
                            "levels", reader)
                }
                1 -> {
                    points = stringAdapter.fromJson(reader) ?: throw unexpectedNull("points",
                            "points", reader)
                }
                2 -> {
                    length = intAdapter.fromJson(reader) ?: throw unexpectedNull("length", "length",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value moves past an unknown key and
                    // everything under it.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so the first absent field in this list is the one
        // reported.
        return TransitPolyline(
            levels = levels ?: throw missingProperty("levels", "levels", reader),
            points = points ?: throw missingProperty("points", "points", reader),
            length = length ?: throw missingProperty("length", "length", reader)
        )
    }

    /**
     * A null value throws rather than writing JSON null; nullable use needs the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: TransitPolyline?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("levels")
        stringAdapter.toJson(writer, value_.levels)
        writer.name("points")
        stringAdapter.toJson(writer, value_.points)
        writer.name("length")
        intAdapter.toJson(writer, value_.length)
        writer.endObject()
    }
}
