/*
 * Converts OpeningExceptionAllOf to and from a one-key JSON object, passing the date value to a
 * LocalDate adapter from the supplied Moshi. Other keys are skipped, and a missing or null date
 * throws.
 */
package io.minovo.openapi.clients.poiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDate

class OpeningExceptionAllOfJsonAdapter(moshi: Moshi) : JsonAdapter<OpeningExceptionAllOf>() {
  private val options: JsonReader.Options = JsonReader.Options.of("date")

  /**
   * Moshi has no built-in java.time adapter, so the Moshi given to the constructor must already
   * provide one for LocalDate.
   */
  private val localDateAdapter: JsonAdapter<LocalDate> =
      moshi.adapter(LocalDate::class.java, emptySet(), "date")

  /**
   * 43 is 21 prefix characters, 21 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("OpeningExceptionAllOf")
      append(')')
  }

  override fun fromJson(reader: JsonReader): OpeningExceptionAllOf {
      reader.beginObject()
      var _date: LocalDate? = null

      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 ->
                  _date = localDateAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("date", "date",
                                  reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // This runs only after endObject, so _date holds the last date seen in the object, or null
      // if none appeared.
      return OpeningExceptionAllOf(
              date = _date ?: throw Util.missingProperty("date", "date", reader)
          )
  }

  override fun toJson(writer: JsonWriter, value_: OpeningExceptionAllOf?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("date")
      localDateAdapter.toJson(writer, value_.date)
      writer.endObject()
  }
}
