/*
 * Converts OpeningPeriod objects to and from JSON objects with the keys from, to and day, using
 * adapters from Moshi for the Int and DayOfWeek values. Reading accepts the keys in any order and
 * skips unknown ones, but all three must be present. Writing emits all three keys in a fixed
 * order.
 */
package io.minovo.openapi.clients.poiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpeningPeriodJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OpeningPeriod>() {
    /**
     * Each name's position in this list is its case label in fromJson: 0 is from, 1 is to, 2 is
     * day.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("from", "to", "day")

    /**
     * This one adapter serves both from and to, since both are Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "from")

    private val dayOfWeekAdapter: JsonAdapter<DayOfWeek> =
        moshi.adapter<DayOfWeek>(DayOfWeek::class.java, emptySet(), "day")

    /**
     * The capacity of 35 is the label's exact length: 21 characters of prefix, 13 of class name
     * and the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("OpeningPeriod").append(')')
    }

    override fun fromJson(reader: JsonReader): OpeningPeriod {
        var from: Int? = null
        var to: Int? = null
        var day: DayOfWeek? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Names not in options return -1, and a repeated key overwrites the value read
            // earlier.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected here, with a different error from the one
                    // for an absent key.
                    from = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from", reader)
                }
                1 -> {
                    to = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to", reader)
                }
                2 -> {
                    day = dayOfWeekAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "day", reader)
                }
            }
        }
        reader.endObject()
        // A missing key only fails here, after the whole object has been consumed.
        return OpeningPeriod(
            from = from ?: throw Util.missingProperty("from", "from", reader),
            to = to ?: throw Util.missingProperty("to", "to", reader),
            day = day ?: throw Util.missingProperty("day", "day", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: OpeningPeriod?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("from")
        intAdapter.toJson(writer, value.from)
        writer.name("to")
        intAdapter.toJson(writer, value.to)
        writer.name("day")
        dayOfWeekAdapter.toJson(writer, value.day)
        writer.endObject()
    }
}
