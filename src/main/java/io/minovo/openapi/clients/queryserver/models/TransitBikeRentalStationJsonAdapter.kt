/*
 * Converts TransitBikeRentalStation objects to and from JSON objects with Moshi, using delegate
 * adapters fetched from the Moshi instance when the adapter is built. fromJson gathers each known
 * property into a local and records in a bitmask which defaulted parameters appeared. It then
 * builds the object through the normal constructor or through a cached synthetic defaults
 * constructor. toJson writes all nine properties in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransitBikeRentalStationJsonAdapter(moshi: Moshi) : JsonAdapter<TransitBikeRentalStation>() {
  /**
   * The index of each name here is what selectName returns, so this order must match the when
   * branches in fromJson: 0 is "id" and 8 is "style".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "lat", "lon", "name",
      "code", "bikes", "spaces", "type", "style")

  /**
   * Reused for id, name and code, just as doubleAdapter serves lat and lon and intAdapter serves
   * bikes and spaces.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "lat")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "bikes")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val nullableTransitBikeRentalStationStyleAdapter:
      JsonAdapter<TransitBikeRentalStationStyle?> = moshi.adapter(
      TransitBikeRentalStationStyle::class.java, emptySet(), "style")

  /**
   * The defaults constructor is looked up lazily and cached; volatile lets a lookup made on one
   * thread be seen by others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TransitBikeRentalStation>? = null

  /**
   * A capacity of 46 is exactly the 21 + 24 + 1 characters of the result.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(")
        .append("TransitBikeRentalStation")
      append(')')
    }

  override fun fromJson(reader: JsonReader): TransitBikeRentalStation {
    var id: String? = null
    var lat: Double? = null
    var lon: Double? = null
    var name: String? = null
    var code: String? = null
    var bikes: Int? = null
    var spaces: Int? = null
    var type: String? = null
    var style: TransitBikeRentalStationStyle? = null
    // Bit i stands for constructor parameter i and starts set; reading type (index 7) or style
    // (index 8) clears its bit even when the value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A result of -1 means the name is not in options, so the name and value are skipped and
      // unknown keys are ignored.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A required key that is present but null fails here with unexpectedNull, while an absent
        // one fails later with missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
        2 -> lon = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lon", "lon", reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        4 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        5 -> bikes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bikes", "bikes", reader)
        6 -> spaces = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spaces", "spaces", reader)
        7 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          style = nullableTransitBikeRentalStationStyleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffe7f is all bits with 0x80 and 0x100 cleared, so the direct constructor runs only when
    // both type and style keys appeared; for example, reading only type leaves 0xffffff7f and
    // takes the reflective path.
    @Suppress("KotlinConstantConditions")
    if (mask0 == 0xfffffe7f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TransitBikeRentalStation(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
        lon = lon ?: throw Util.missingProperty("lon", "lon", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        bikes = bikes ?: throw Util.missingProperty("bikes", "bikes", reader),
        spaces = spaces ?: throw Util.missingProperty("spaces", "spaces", reader),
        type = type,
        style = style
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          TransitBikeRentalStation::class.java.getDeclaredConstructor(String::class.java,
          Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, TransitBikeRentalStationStyle::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Bits still set in mask0 tell the synthetic constructor which parameters get their declared
      // defaults; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          lat ?: throw Util.missingProperty("lat", "lat", reader),
          lon ?: throw Util.missingProperty("lon", "lon", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          code ?: throw Util.missingProperty("code", "code", reader),
          bikes ?: throw Util.missingProperty("bikes", "bikes", reader),
          spaces ?: throw Util.missingProperty("spaces", "spaces", reader),
          type,
          style,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TransitBikeRentalStation?) {
    // Not null-safe by itself, so nullable values need the adapter wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("lat")
    doubleAdapter.toJson(writer, value_.lat)
    writer.name("lon")
    doubleAdapter.toJson(writer, value_.lon)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("bikes")
    intAdapter.toJson(writer, value_.bikes)
    writer.name("spaces")
    intAdapter.toJson(writer, value_.spaces)
    // type and style are always named, and whether a null value is actually emitted depends on the
    // writer's serializeNulls setting.
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("style")
    nullableTransitBikeRentalStationStyleAdapter.toJson(writer, value_.style)
    writer.endObject()
  }
}
