/*
 * Converts OpeningHours to and from a JSON object holding two arrays, "periods" and "exceptions".
 * Each array goes through a list adapter that Moshi builds for a parameterized List type. Decoding
 * of each element is left to whatever adapter Moshi supplies for OpeningPeriod or
 * OpeningException. fromJson collects both lists while scanning keys and builds the value only
 * after the object ends. toJson writes periods, then exceptions.
 */
package io.minovo.openapi.clients.poiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OpeningHoursJsonAdapter(moshi: Moshi) : JsonAdapter<OpeningHours>() {
        private val options: JsonReader.Options = JsonReader.Options.of("periods", "exceptions")
        /**
         * Types.newParameterizedType keeps the element type, which a plain List class would lose,
         * so Moshi can pick the right element adapter.
         */
        private val listOfOpeningPeriodAdapter: JsonAdapter<List<OpeningPeriod>> =
                moshi.adapter(Types.newParameterizedType(List::class.java, OpeningPeriod::class.java),
                emptySet(), "periods")
        private val listOfOpeningExceptionAdapter: JsonAdapter<List<OpeningException>> =
                moshi.adapter(Types.newParameterizedType(List::class.java, OpeningException::class.java),
                emptySet(), "exceptions")
        /**
         * 34 is 21 characters for "GeneratedJsonAdapter(", 12 for "OpeningHours" and 1 for the
         * closing parenthesis.
         */
        override fun toString(): String = buildString(34) {
                append("GeneratedJsonAdapter(").append("OpeningHours").append(')')
        }
        override fun fromJson(reader: JsonReader): OpeningHours {
                reader.beginObject()
                var periods: List<OpeningPeriod>? = null
                var exceptions: List<OpeningException>? = null
                while (reader.hasNext()) {
                        when (reader.selectName(options)) {
                                // An empty array [] is accepted; only JSON null here or a missing
                                // key fails.
                                0 -> periods = listOfOpeningPeriodAdapter.fromJson(reader)
                                        ?: throw Util.unexpectedNull("periods",
                                        "periods", reader)
                                1 -> exceptions = listOfOpeningExceptionAdapter.fromJson(reader)
                                        ?: throw Util.unexpectedNull("exceptions",
                                        "exceptions", reader)
                                -1 -> {
                                        // Unmatched keys are skipped with their values, including
                                        // any nested arrays or objects.
                                        reader.skipName()
                                        reader.skipValue()
                                }
                        }
                }
                reader.endObject()
                // With both keys absent, the error names "periods", since it is checked first.
                return OpeningHours(
                        periods = periods ?: throw Util.missingProperty("periods", "periods", reader),
                        exceptions = exceptions ?: throw Util.missingProperty("exceptions", "exceptions", reader)
                )
        }
        override fun toJson(writer: JsonWriter, value_: OpeningHours?) {
                // Null input is refused instead of being written as JSON null; wrapping this
                // adapter with nullSafe() handles that case.
                if (value_ == null) {
                        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
                }
                writer.beginObject()
                writer.name("periods")
                listOfOpeningPeriodAdapter.toJson(writer, value_.periods)
                writer.name("exceptions")
                listOfOpeningExceptionAdapter.toJson(writer, value_.exceptions)
                writer.endObject()
        }
}
