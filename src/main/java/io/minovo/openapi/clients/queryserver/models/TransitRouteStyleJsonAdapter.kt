/*
 * Converts TransitRouteStyle to and from a JSON object with five keys, handing each field to a
 * per-type adapter obtained from the Moshi instance at construction. fromJson reads keys in any
 * order into local nullable variables, rejects an explicit null for the four required fields, and
 * records in a bit mask whether "stop" was seen. It then builds the object through the plain
 * constructor, or else through a cached reflective constructor that fills in defaults. toJson
 * writes all five keys in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
public class TransitRouteStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransitRouteStyle>() {
  /**
   * The order of these names fixes the index selectName returns: color 0, icon 1, vehicleIcon 2,
   * groupId 3, stop 4, and -1 for any unlisted key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "icon", "vehicleIcon",
      "groupId", "stop")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "color")

  private val transitRouteStyleIconAdapter: JsonAdapter<TransitRouteStyleIcon> =
      moshi.adapter(TransitRouteStyleIcon::class.java, emptySet(), "icon")

  private val transitVehicleStyleIconAdapter: JsonAdapter<TransitVehicleStyleIcon> =
      moshi.adapter(TransitVehicleStyleIcon::class.java, emptySet(), "vehicleIcon")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "groupId")

  /**
   * This is the only adapter whose null result is kept, so "stop": null stores null instead of
   * throwing.
   */
  private val nullableTransitStopStyleAdapter: JsonAdapter<TransitStopStyle?> =
      moshi.adapter(TransitStopStyle::class.java, emptySet(), "stop")

  @Volatile
  private var constructorRef: Constructor<TransitRouteStyle>? = null

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter").append('(').append("TransitRouteStyle").append(')') }

  public override fun fromJson(reader: JsonReader): TransitRouteStyle {
    var color: String? = null
    var icon: TransitRouteStyleIcon? = null
    var vehicleIcon: TransitVehicleStyleIcon? = null
    var groupId: Int? = null
    var stop: TransitStopStyle? = null
    // All bits start set; bit 4 (value 16) stands for stop, and clearing it marks the key as
    // present, turning -1 into -17.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key present with a JSON null throws here, while an absent key leaves the variable
          // null, which is then caught below by missingProperty.
          color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
              reader)
        }
        1 -> {
          icon = transitRouteStyleIconAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
              "icon", reader)
        }
        2 -> {
          vehicleIcon = transitVehicleStyleIconAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("vehicleIcon", "vehicleIcon", reader)
        }
        3 -> {
          groupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "groupId",
              reader)
        }
        4 -> {
          stop = nullableTransitStopStyleAdapter.fromJson(reader)

          // $mask (Int) = 00000000_00000000_00000000_00010000
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue must follow skipName so the reader moves past the whole unknown entry before
          // the next selectName.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // This matches only when stop was read (-17); if stop is absent, the mask stays -1 and the
    // default for stop has to come from the defaults constructor.
    if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TransitRouteStyle(
          color = color ?: throw Util.missingProperty("color", "color", reader),
          icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
          vehicleIcon = vehicleIcon ?: throw Util.missingProperty("vehicleIcon", "vehicleIcon",
              reader),
          groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
          stop = stop
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TransitRouteStyle> = this.constructorRef ?:
          TransitRouteStyle::class.java.getDeclaredConstructor(String::class.java,
          TransitRouteStyleIcon::class.java, TransitVehicleStyleIcon::class.java, Int::class.java,
          TransitStopStyle::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which parameters still need their default value, and the
      // trailing null fills the marker parameter; missing required keys throw before the call is
      // made.
      return localConstructor.newInstance(
          color ?: throw Util.missingProperty("color", "color", reader),
          icon ?: throw Util.missingProperty("icon", "icon", reader),
          vehicleIcon ?: throw Util.missingProperty("vehicleIcon", "vehicleIcon", reader),
          groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
          stop,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of producing JSON null; callers needing that must wrap the adapter
   * with nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value_: TransitRouteStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("icon")
    transitRouteStyleIconAdapter.toJson(writer, value_.icon)
    writer.name("vehicleIcon")
    transitVehicleStyleIconAdapter.toJson(writer, value_.vehicleIcon)
    writer.name("groupId")
    intAdapter.toJson(writer, value_.groupId)
    writer.name("stop")
    nullableTransitStopStyleAdapter.toJson(writer, value_.stop)
    writer.endObject()
  }
}
