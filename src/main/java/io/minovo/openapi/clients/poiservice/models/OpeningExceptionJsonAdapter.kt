/*
 * Converts OpeningException to and from a JSON object with the keys "from", "to" and "date".
 * Reading walks the object once and matches each key against a fixed option table. Both integers
 * go through one shared Int adapter. The value is built only after the object closes, so all three
 * keys must appear. Writing emits the keys in that fixed order.
 */
package io.minovo.openapi.clients.poiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDate

class OpeningExceptionJsonAdapter(moshi: Moshi) : JsonAdapter<OpeningException>() {
        /**
         * Position fixes the when branches in fromJson: 0 is "from", 1 is "to", 2 is "date".
         */
        private val options: JsonReader.Options = JsonReader.Options.of("from", "to", "date")
        private val intAdapter: JsonAdapter<Int> =
                moshi.adapter(Int::class.java, emptySet(), "from")
        /**
         * Looked up in the constructor, so the Moshi instance must already be able to supply a
         * LocalDate adapter.
         */
        private val localDateAdapter: JsonAdapter<LocalDate> =
                moshi.adapter(LocalDate::class.java, emptySet(), "date")
        /**
         * 38 is the exact length: 21 for "GeneratedJsonAdapter(", 16 for the type name, 1 for the
         * closing parenthesis.
         */
        override fun toString(): String = buildString(38) {
                append("GeneratedJsonAdapter(").append("OpeningException").append(')')
        }
        override fun fromJson(reader: JsonReader): OpeningException {
                reader.beginObject()
                var from: Int? = null
                var to: Int? = null
                var date: LocalDate? = null
                while (reader.hasNext()) {
                        // A repeated key is decoded again and the later value wins.
                        when (reader.selectName(options)) {
                                // An explicit JSON null fails here, while an absent key fails only
                                // after the loop.
                                0 -> from = intAdapter.fromJson(reader)
                                        ?: throw Util.unexpectedNull("from", "from", reader)
                                1 -> to = intAdapter.fromJson(reader)
                                        ?: throw Util.unexpectedNull("to", "to", reader)
                                2 -> date = localDateAdapter.fromJson(reader)
                                        ?: throw Util.unexpectedNull("date", "date", reader)
                                -1 -> {
                                        // Keys that match no option (index -1) are dropped
                                        // together with their values.
                                        reader.skipName()
                                        reader.skipValue()
                                }
                        }
                }
                reader.endObject()
                return OpeningException(
                        from = from ?: throw Util.missingProperty("from", "from", reader),
                        to = to ?: throw Util.missingProperty("to", "to", reader),
                        date = date ?: throw Util.missingProperty("date", "date", reader)
                )
        }
        override fun toJson(writer: JsonWriter, value_: OpeningException?) {
                if (value_ == null) {
                        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
                }
                writer.beginObject()
                writer.name("from")
                intAdapter.toJson(writer, value_.from)
                writer.name("to")
                intAdapter.toJson(writer, value_.to)
                writer.name("date")
                localDateAdapter.toJson(writer, value_.date)
                writer.endObject()
        }
}
