/*
 * Converts RouteDisplayedLegAllOf to and from JSON with Moshi. Reading matches each key by its
 * index in options, hands the value to a typed sub-adapter, and clears that field's bit in a mask.
 * The mask then decides whether the plain constructor or the reflective defaults constructor
 * builds the object. Writing emits all five keys in one fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RouteDisplayedLegAllOfJsonAdapter(moshi: Moshi) : JsonAdapter<RouteDisplayedLegAllOf>() {
  /**
   * Order matters, because selectName returns an index into this list, and the when branches in
   * fromJson map that index to a field and a mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "wait",
      "routeId",
      "routeIds",
      "wheelchairAccessible",
      "hasAlert")

  private val nullableWaitTimeAdapter: JsonAdapter<WaitTime?> =
      moshi.adapter(WaitTime::class.java, emptySet(), "wait")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "routeId")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "routeIds")

  /**
   * Shared by wheelchairAccessible and hasAlert, since both are nullable booleans.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.java, emptySet(), "wheelchairAccessible")

  /**
   * Cached defaults constructor, looked up on first need and marked volatile so that other threads
   * see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<RouteDisplayedLegAllOf>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RouteDisplayedLegAllOf").append(')')
    }

  override fun fromJson(reader: JsonReader): RouteDisplayedLegAllOf {
    var wait: WaitTime? = null
    var routeId: String? = null
    var routeIds: List<String>? = null
    var wheelchairAccessible: Boolean? = null
    var hasAlert: Boolean? = null
    // All bits start set, and bit i is cleared when field i is read; for example, reading only
    // routeId and hasAlert leaves 0xffffffed.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          wait = nullableWaitTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          routeId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          routeIds = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          wheelchairAccessible = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          hasAlert = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means all five low bits were cleared, so every field was present and no Kotlin
    // defaults are needed.
    if (mask0 == 0xffffffe0.toInt()) {
      return RouteDisplayedLegAllOf(
          wait = wait,
          routeId = routeId,
          routeIds = routeIds,
          wheelchairAccessible = wheelchairAccessible,
          hasAlert = hasAlert
      )
    } else {
      // Otherwise the synthetic constructor gets the mask plus a marker, and each bit still set
      // makes it use that parameter's default value.
      val localConstructor: Constructor<RouteDisplayedLegAllOf> = this.constructorRef ?:
          RouteDisplayedLegAllOf::class.java.getDeclaredConstructor(WaitTime::class.java,
          String::class.java, List::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          wait,
          routeId,
          routeIds,
          wheelchairAccessible,
          hasAlert,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RouteDisplayedLegAllOf?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, each through the sub-adapter that reads it.
    writer.beginObject()
    writer.name("wait")
    nullableWaitTimeAdapter.toJson(writer, value_.wait)
    writer.name("routeId")
    nullableStringAdapter.toJson(writer, value_.routeId)
    writer.name("routeIds")
    nullableListOfStringAdapter.toJson(writer, value_.routeIds)
    writer.name("wheelchairAccessible")
    nullableBooleanAdapter.toJson(writer, value_.wheelchairAccessible)
    writer.name("hasAlert")
    nullableBooleanAdapter.toJson(writer, value_.hasAlert)
    writer.endObject()
  }
}
