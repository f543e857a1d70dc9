/*
 * Reads and writes TransitAlertSubscriptionTime as a JSON object with day, from and to properties.
 * While the object is read, values go into nullable locals and unknown names are skipped. The
 * instance is built only after endObject, so each of the three properties is required. Writing
 * emits the three properties in a fixed order.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TransitAlertSubscriptionTimeJsonAdapter(moshi: Moshi) : JsonAdapter<TransitAlertSubscriptionTime>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "day", "from", "to"
    )

    private val dayTypeAdapter: JsonAdapter<DayType> = moshi.adapter<DayType>(
        DayType::class.java, emptySet(), "day"
    )

    /**
     * One Int adapter serves both from and to; it is built once from the Moshi instance passed to
     * the constructor.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java, emptySet(), "from"
    )

    override fun fromJson(reader: JsonReader): TransitAlertSubscriptionTime {
        var day: DayType? = null
        var from: Int? = null
        var to: Int? = null

        reader.beginObject()
        while (reader.hasNext()) when (reader.selectName(options)) {
            // An explicit JSON null fails here with unexpectedNull, while an absent property stays
            // null until the missingProperty check below.
            0 -> day = dayTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "day", reader)
            1 -> from = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from", reader)
            2 -> to = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to", reader)
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()

        return TransitAlertSubscriptionTime(
                day = day ?: throw Util.missingProperty("day", "day", reader),
                from = from ?: throw Util.missingProperty("from", "from", reader),
                to = to ?: throw Util.missingProperty("to", "to", reader),
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "TransitAlertSubscriptionTime" + ')'
    }

    override fun toJson(writer: JsonWriter, value: TransitAlertSubscriptionTime?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("day")
        dayTypeAdapter.toJson(writer, value.day)

        writer.name("from")
        intAdapter.toJson(writer, value.from)

        writer.name("to")
        intAdapter.toJson(writer, value.to)

        writer.endObject()
    }
}
