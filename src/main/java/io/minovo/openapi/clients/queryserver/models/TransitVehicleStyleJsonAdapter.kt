/*
 * Converts TransitVehicleStyle to and from JSON. It hands the icon object to the adapter Moshi
 * provides for TransitVehicleStyleIcon and passes both color strings to a nullable-string adapter.
 * fromJson requires an icon: an explicit null and an absent key each throw, with different errors.
 * The other keys follow a bitmask scheme that chooses between a direct constructor call and a
 * cached reflective one.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class TransitVehicleStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransitVehicleStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "color", "textColor")

  private val transitVehicleStyleIconAdapter: JsonAdapter<TransitVehicleStyleIcon> =
      moshi.adapter(TransitVehicleStyleIcon::class.java, emptySet(), "icon")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "color")

  @Volatile
  private var constructorRef: Constructor<TransitVehicleStyle>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TransitVehicleStyle").append(')')
  }

  override fun fromJson(reader: JsonReader): TransitVehicleStyle {
    var icon: TransitVehicleStyleIcon? = null
    var color: String? = null
    var textColor: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // icon
          icon = transitVehicleStyleIconAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("icon", "icon", reader)
        }
        1 -> {
          // color
          color = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // textColor
          textColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 requires only bits 1 and 2 to be cleared, since icon never clears bit 0. Sending
    // icon and color without textColor yields 0xfffffffd and takes the reflective path.
    return if (mask0 == 0xfffffff9.toInt()) {
      // Single-call constructor
      TransitVehicleStyle(
        icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
        color = color,
        textColor = textColor
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          TransitVehicleStyle::class.java.getDeclaredConstructor(TransitVehicleStyleIcon::class.java,
      String::class.java, String::class.java, Int::class.javaPrimitiveType,
      Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
        icon ?: throw Util.missingProperty("icon", "icon", reader),
        color,
        textColor,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TransitVehicleStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    // value_.icon is non-null by type, so no null check precedes this call.
    transitVehicleStyleIconAdapter.toJson(writer, value_.icon)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.name("textColor")
    nullableStringAdapter.toJson(writer, value_.textColor)
    writer.endObject()
  }
}
