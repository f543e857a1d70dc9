/*
 * Reads and writes TransitBikeRentalStationStyle as a JSON object with the single key "icon". The
 * nested object is handed to the icon adapter obtained from Moshi, so a bad icon name fails inside
 * that delegate. fromJson rejects a null or missing icon.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TransitBikeRentalStationStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<TransitBikeRentalStationStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("icon")

  /**
   * Moshi supplies the adapter for the icon type, which may be
   * TransitBikeRentalStationStyleIconJsonAdapter.
   */
  private val transitBikeRentalStationStyleIconAdapter:
      JsonAdapter<TransitBikeRentalStationStyleIcon> =
      moshi.adapter(TransitBikeRentalStationStyleIcon::class.java, emptySet(), "icon")

  /**
   * A capacity of 51 is exactly the 21 + 29 + 1 characters of the result.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(")
        .append("TransitBikeRentalStationStyle")
      append(')')
    }

  override fun fromJson(reader: JsonReader): TransitBikeRentalStationStyle {
    var icon: TransitBikeRentalStationStyleIcon? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for "icon" throws unexpectedNull, whereas an absent key reaches
        // missingProperty below.
        0 -> icon = transitBikeRentalStationStyleIconAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("icon", "icon", reader)
      }
    }
    reader.endObject()
    return TransitBikeRentalStationStyle(
        icon = icon ?: throw Util.missingProperty("icon", "icon", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TransitBikeRentalStationStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    transitBikeRentalStationStyleIconAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }
}
