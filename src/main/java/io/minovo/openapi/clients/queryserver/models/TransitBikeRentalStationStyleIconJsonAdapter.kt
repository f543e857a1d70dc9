/*
 * Reads and writes TransitBikeRentalStationStyleIcon as a JSON object with the single key "name".
 * fromJson skips unknown keys and collects the name. It fails if the value is null or the key is
 * missing.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TransitBikeRentalStationStyleIconJsonAdapter(moshi: Moshi) :
    JsonAdapter<TransitBikeRentalStationStyleIcon>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * A capacity of 55 is exactly the 21 + 33 + 1 characters of the result.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(")
        .append("TransitBikeRentalStationStyleIcon")
      append(')')
    }

  override fun fromJson(reader: JsonReader): TransitBikeRentalStationStyleIcon {
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null fails here, while a missing key fails at construction; if "name"
        // repeats, the last value wins.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
      }
    }
    reader.endObject()
    return TransitBikeRentalStationStyleIcon(
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TransitBikeRentalStationStyleIcon?) {
    // Throws on null, so callers writing nullable icons must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
