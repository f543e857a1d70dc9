/*
 * Converts OnboardDepartPosition to and from JSON. Decoding accepts keys in any order and rejects
 * explicit nulls for lat, lon and timestamp. A bitmask tracks which of the two optional keys
 * appeared. Missing required keys fail after the object closes, and if either optional key was
 * absent, a cached reflected defaults constructor lets it take its null default. Encoding always
 * writes all five keys.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [OnboardDepartPosition].
 */
public class OnboardDepartPositionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OnboardDepartPosition>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lat",
      "lon",
      "timestamp",
      "accuracy",
      "speed")

  /**
   * One Double adapter serves both lat and lon; the "lat" label appears in Moshi's error messages.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "lat")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timestamp")

  /**
   * Shared by accuracy and speed; unlike doubleAdapter it uses the boxed type, so a JSON null
   * decodes to null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "accuracy")

  @Volatile
  private var constructorRef: Constructor<OnboardDepartPosition>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("OnboardDepartPosition").append(')')
  }

  override fun fromJson(reader: JsonReader): OnboardDepartPosition {
    var lat: Double? = null
    var lon: Double? = null
    var timestamp: Long? = null
    var accuracy: Double? = null
    var speed: Double? = null
    // Only bits 3 and 4 (accuracy and speed) are ever cleared; the required fields are not tracked
    // here because they have no defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for a required key throws unexpectedNull at once, while an absent key
          // is caught later by missingProperty.
          lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat",
              reader)
        }
        1 -> {
          lon = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lon", "lon",
              reader)
        }
        2 -> {
          timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
              "timestamp", reader)
        }
        3 -> {
          accuracy = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          speed = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe7 means bits 3 and 4 are both cleared. For example, if only accuracy is sent the
    // mask stays 0xfffffff7, so the else branch runs and speed is defaulted.
    if (mask0 == 0xffffffe7.toInt()) {
      return OnboardDepartPosition(
        lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
        lon = lon ?: throw Util.missingProperty("lon", "lon", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp",
            reader),
        accuracy = accuracy,
        speed = speed
      )
    } else {
      val constructorRef = this.constructorRef ?:
          OnboardDepartPosition::class.java.getDeclaredConstructor(Double::class.java,
          Double::class.java, Long::class.java, Double::class.javaObjectType,
          Double::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The required values are checked again here because the defaults constructor cannot supply
      // them.
      val result = constructorRef.newInstance(lat ?: throw Util.missingProperty("lat", "lat",
          reader), lon ?: throw Util.missingProperty("lon", "lon", reader), timestamp ?:
          throw Util.missingProperty("timestamp", "timestamp", reader), accuracy, speed,
          mask0, null)
      return result
    }
  }

  override fun toJson(writer: JsonWriter, value_: OnboardDepartPosition?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lat")
    doubleAdapter.toJson(writer, value_.lat)
    writer.name("lon")
    doubleAdapter.toJson(writer, value_.lon)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("accuracy")
    nullableDoubleAdapter.toJson(writer, value_.accuracy)
    writer.name("speed")
    nullableDoubleAdapter.toJson(writer, value_.speed)
    writer.endObject()
  }
}
