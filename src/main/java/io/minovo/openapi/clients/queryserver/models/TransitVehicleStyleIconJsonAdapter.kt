/*
 * Converts TransitVehicleStyleIcon to and from a JSON object whose three keys all share one
 * nullable-string adapter. fromJson tracks the keys it saw in a bitmask. It calls the constructor
 * directly only when all three keys appeared. Otherwise it uses the defaults-aware constructor,
 * which it looks up by reflection once and caches.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class TransitVehicleStyleIconJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransitVehicleStyleIcon>() {
  /**
   * Indices 0, 1 and 2 in fromJson follow this order of keys.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "color", "secondaryColor")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<TransitVehicleStyleIcon>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("TransitVehicleStyleIcon").append(')')
  }

  override fun fromJson(reader: JsonReader): TransitVehicleStyleIcon {
    var name: String? = null
    var color: String? = null
    var secondaryColor: String? = null
    // Starts with all bits set. Reading name, color or secondaryColor clears bit 0, 1 or 2, even
    // when the value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // name
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // color
          color = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // secondaryColor
          secondaryColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName returned -1 without consuming the name. Skipping both the name and the
          // value keeps the loop aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means all three low bits are cleared. A body with only name leaves 0xfffffffe, so
    // the reflective branch runs and color and secondaryColor get their defaults.
    return if (mask0 == 0xfffffff8.toInt()) {
      // Single-call constructor
      TransitVehicleStyleIcon(
        name = name,
        color = color,
        secondaryColor = secondaryColor
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          TransitVehicleStyleIcon::class.java.getDeclaredConstructor(String::class.java,
      String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // mask0 marks which parameters take their defaults. The final null fills the constructor's
      // marker parameter.
      localConstructor.newInstance(
        name,
        color,
        secondaryColor,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TransitVehicleStyleIcon?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list. Null values are subject to the
    // writer's null handling.
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.name("secondaryColor")
    nullableStringAdapter.toJson(writer, value_.secondaryColor)
    writer.endObject()
  }
}
