/*
 * Converts OpeningInterval to and from a JSON object with the integer keys "from" and "to". Both
 * keys are read and written through one shared Int adapter. fromJson accepts the keys in any order
 * and checks that both are present only after the object closes. toJson writes "from" before "to".
 */
package io.minovo.openapi.clients.poiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpeningIntervalJsonAdapter(moshi: Moshi) : JsonAdapter<OpeningInterval>() {
        /**
         * Index 0 selects "from" and index 1 selects "to" in fromJson.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("from", "to")
        private val intAdapter: JsonAdapter<Int> =
                moshi.adapter(Int::class.java, emptySet(), "from")
        /**
         * 37 is 21 characters of prefix, 15 of type name and 1 closing parenthesis.
         */
        override fun toString(): String = buildString(37) {
                append("GeneratedJsonAdapter(").append("OpeningInterval").append(')')
        }
        override fun fromJson(reader: JsonReader): OpeningInterval {
                reader.beginObject()
                var from: Int? = null
                var to: Int? = null
                while (reader.hasNext()) {
                        // If a key appears twice, the last value read is kept.
                        when (reader.selectName(options)) {
                                // A JSON null for a key that is present is rejected here, before
                                // any missing-key check.
                                0 -> from = intAdapter.fromJson(reader)
                                        ?: throw Util.unexpectedNull("from", "from", reader)
                                1 -> to = intAdapter.fromJson(reader)
                                        ?: throw Util.unexpectedNull("to", "to", reader)
                                -1 -> {
                                        reader.skipName()
                                        reader.skipValue()
                                }
                        }
                }
                reader.endObject()
                // No ordering between the two values is enforced: {"from":5,"to":2} yields from=5,
                // to=2.
                return OpeningInterval(
                        from = from ?: throw Util.missingProperty("from", "from", reader),
                        to = to ?: throw Util.missingProperty("to", "to", reader)
                )
        }
        override fun toJson(writer: JsonWriter, value_: OpeningInterval?) {
                if (value_ == null) {
                        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
                }
                writer.beginObject()
                writer.name("from")
                intAdapter.toJson(writer, value_.from)
                writer.name("to")
                intAdapter.toJson(writer, value_.to)
                writer.endObject()
        }
}
