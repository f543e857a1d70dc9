/*
 * Converts TicketingPeriod to and from JSON using Moshi. The fields dayOfWeek, opensSeconds and
 * closesSeconds are required, while opens and closes may be null or absent. fromJson records in a
 * bit mask which optional keys appeared. When both appeared, it calls the primary constructor
 * directly. Otherwise it uses the Kotlin default-argument synthetic constructor, so each absent
 * property gets its declared default. That constructor is found by reflection once and cached in
 * constructorRef. toJson writes all five keys every time.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A generated adapter for [TicketingPeriod].
 */
class TicketingPeriodJsonAdapter(moshi: Moshi) : JsonAdapter<TicketingPeriod>() {
    private val options = JsonReader.Options.of(
            "dayOfWeek",
            "opensSeconds",
            "closesSeconds",
            "opens",
            "closes")
    private val dayOfWeekAdapter =
            moshi.adapter<TicketingPeriod.DayOfWeek>(TicketingPeriod.DayOfWeek::class.java,
            emptySet(), "dayOfWeek")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
            "opensSeconds")
    /**
     * This adapter accepts JSON null, so opens and closes never throw unexpectedNull; only the
     * three required fields are checked for null.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
            "opens")

    // Cached synthetic constructor taking the default-parameter mask.
    @Volatile
    private var constructorRef: Constructor<TicketingPeriod>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "TicketingPeriod)"

    override fun fromJson(reader: JsonReader): TicketingPeriod {
        reader.beginObject()
        var dayOfWeek: TicketingPeriod.DayOfWeek? = null
        var opensSeconds: Int? = null
        var closesSeconds: Int? = null
        var opens: String? = null
        var closes: String? = null
        // The mask starts with every bit set. In Kotlin's default-argument mask, a set bit means
        // "use the default" for the parameter at that index, so bits 3 and 4 track opens and
        // closes.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dayOfWeek = dayOfWeekAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayOfWeek",
                        "dayOfWeek", reader)
                1 -> opensSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("opensSeconds",
                        "opensSeconds", reader)
                2 -> closesSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("closesSeconds",
                        "closesSeconds", reader)
                3 -> {
                    opens = nullableStringAdapter.fromJson(reader)
                    // Clears bit 3 (value 8) because the key was present. This happens even when
                    // the value is JSON null, so an explicit null is passed through instead of the
                    // default.
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    closes = nullableStringAdapter.fromJson(reader)
                    // Clears bit 4 (value 16) for closes, which is the parameter at index 4.
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xFFFFFFE7 only when both bits were cleared: -1 with 8 and 16 removed.
        // Input that has both opens and closes takes this direct path. Input missing either key
        // goes to the reflective path.
        if (mask0 == 0xFFFFFFE7.toInt()) {
            return TicketingPeriod(
                    dayOfWeek = dayOfWeek ?: throw Util.missingProperty("dayOfWeek", "dayOfWeek", reader),
                    opensSeconds = opensSeconds ?: throw Util.missingProperty("opensSeconds", "opensSeconds",
                        reader),
                    closesSeconds = closesSeconds ?: throw Util.missingProperty("closesSeconds", "closesSeconds",
                        reader),
                    opens = opens,
                    closes = closes
            )
        } else {
            // Two threads may both do this lookup at once, but each gets an equivalent
            // constructor, so the @Volatile cache only saves repeated work. The parameters are the
            // five properties, then the Int mask, then the marker type.
            val localConstructor: Constructor<TicketingPeriod> = this.constructorRef
                    ?: TicketingPeriod::class.java.getDeclaredConstructor(TicketingPeriod.DayOfWeek::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The mask tells the synthetic constructor to use defaults for absent optional keys.
            // The required fields still throw missingProperty if they were never seen. The final
            // null fills the marker slot.
            return localConstructor.newInstance(
                    dayOfWeek ?: throw Util.missingProperty("dayOfWeek", "dayOfWeek", reader),
                    opensSeconds ?: throw Util.missingProperty("opensSeconds", "opensSeconds", reader),
                    closesSeconds ?: throw Util.missingProperty("closesSeconds", "closesSeconds", reader),
                    opens,
                    closes,
                    mask0,
                    null
                )
        }
    }

    /**
     * Needs no mask, because a null opens or closes is written as JSON null rather than left out.
     * Keys are written in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: TicketingPeriod?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dayOfWeek")
        dayOfWeekAdapter.toJson(writer, value_.dayOfWeek)
        writer.name("opensSeconds")
        intAdapter.toJson(writer, value_.opensSeconds)
        writer.name("closesSeconds")
        intAdapter.toJson(writer, value_.closesSeconds)
        writer.name("opens")
        nullableStringAdapter.toJson(writer, value_.opens)
        writer.name("closes")
        nullableStringAdapter.toJson(writer, value_.closes)
        writer.endObject()
    }
}
