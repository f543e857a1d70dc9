/*
 * Converts TransitVehicleOccupancy to and from a JSON object, using one nullable-integer adapter
 * for all five keys. fromJson records in a bitmask which keys it saw. When all five appeared, it
 * calls the constructor directly. Otherwise it uses the defaults-aware constructor, which it looks
 * up by reflection once and caches. toJson writes the five keys in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class TransitVehicleOccupancyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransitVehicleOccupancy>() {
  /**
   * The order of these keys fixes the indices matched in fromJson, from 0 for adults to 4 for
   * other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adults", "children", "strollers",
      "wheelchairs", "other")

  /**
   * Uses the boxed Integer type, so JSON null values are accepted and read as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "adults")

  /**
   * Two threads racing here may both look up the constructor, and each finds the same one.
   */
  @Volatile
  private var constructorRef: Constructor<TransitVehicleOccupancy>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("TransitVehicleOccupancy").append(')')
  }

  override fun fromJson(reader: JsonReader): TransitVehicleOccupancy {
    var adults: Int? = null
    var children: Int? = null
    var strollers: Int? = null
    var wheelchairs: Int? = null
    var other: Int? = null
    // Every bit starts set. Reading a key clears its own bit, even when the value is JSON null. A
    // repeated key overwrites the earlier value, and its bit stays cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // adults
          adults = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // children
          children = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // strollers
          strollers = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // wheelchairs
          wheelchairs = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // other
          other = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means bits 0 to 4 were all cleared, so every key appeared. A body with only
    // adults and strollers leaves 0xfffffffa and takes the reflective branch.
    return if (mask0 == 0xffffffe0.toInt()) {
      // Single-call constructor
      TransitVehicleOccupancy(
        adults = adults,
        children = children,
        strollers = strollers,
        wheelchairs = wheelchairs,
        other = other
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          TransitVehicleOccupancy::class.java.getDeclaredConstructor(Int::class.javaObjectType,
      Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Bits still set in mask0 tell this constructor which parameters take their default in place
      // of the passed null. The trailing null fills the marker parameter.
      localConstructor.newInstance(
        adults,
        children,
        strollers,
        wheelchairs,
        other,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TransitVehicleOccupancy?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Whether null fields appear in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("adults")
    nullableIntAdapter.toJson(writer, value_.adults)
    writer.name("children")
    nullableIntAdapter.toJson(writer, value_.children)
    writer.name("strollers")
    nullableIntAdapter.toJson(writer, value_.strollers)
    writer.name("wheelchairs")
    nullableIntAdapter.toJson(writer, value_.wheelchairs)
    writer.name("other")
    nullableIntAdapter.toJson(writer, value_.`other`)
    writer.endObject()
  }
}
