/*
 * Converts OpeningPeriodAllOf to and from a JSON object whose only required key is "day". The
 * value is handled by the adapter Moshi supplies for DayOfWeek. Reading ignores every other key
 * and fails if "day" is null or absent. Writing emits only "day".
 */
package io.minovo.openapi.clients.poiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpeningPeriodAllOfJsonAdapter(moshi: Moshi) : JsonAdapter<OpeningPeriodAllOf>() {
        private val options: JsonReader.Options = JsonReader.Options.of("day")
        /**
         * Resolved in the constructor, so the Moshi instance must be able to supply a DayOfWeek
         * adapter.
         */
        private val dayOfWeekAdapter: JsonAdapter<DayOfWeek> =
                moshi.adapter(DayOfWeek::class.java, emptySet(), "day")
        /**
         * 40 is 21 prefix characters, 18 for the type name and 1 for the closing parenthesis.
         */
        override fun toString(): String = buildString(40) {
                append("GeneratedJsonAdapter(").append("OpeningPeriodAllOf").append(')')
        }
        override fun fromJson(reader: JsonReader): OpeningPeriodAllOf {
                reader.beginObject()
                var day: DayOfWeek? = null
                while (reader.hasNext()) {
                        when (reader.selectName(options)) {
                                0 -> day = dayOfWeekAdapter.fromJson(reader)
                                        ?: throw Util.unexpectedNull("day", "day", reader)
                                -1 -> {
                                        // Any key other than "day" lands here and is skipped. For
                                        // example, "from" and "to" in a full period object are
                                        // discarded.
                                        reader.skipName()
                                        reader.skipValue()
                                }
                        }
                }
                reader.endObject()
                return OpeningPeriodAllOf(
                        day = day ?: throw Util.missingProperty("day", "day", reader)
                )
        }
        override fun toJson(writer: JsonWriter, value_: OpeningPeriodAllOf?) {
                if (value_ == null) {
                        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
                }
                writer.beginObject()
                writer.name("day")
                dayOfWeekAdapter.toJson(writer, value_.day)
                writer.endObject()
        }
}
