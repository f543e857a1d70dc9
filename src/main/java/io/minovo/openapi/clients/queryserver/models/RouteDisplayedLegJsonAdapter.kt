/*
 * Converts RouteDisplayedLeg to and from JSON objects with Moshi, handing each field's value to a
 * per-type adapter obtained once in the constructor. fromJson reads keys in any order into local
 * variables and rejects explicit nulls for the eight required fields. It also records in a bit
 * mask which of the optional first, last and wait keys appeared. When all three appeared it calls
 * the primary constructor; otherwise it calls the synthetic defaults constructor, found by
 * reflection and cached in constructorRef. toJson writes all eleven keys in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RouteDisplayedLegJsonAdapter(moshi: Moshi) : JsonAdapter<RouteDisplayedLeg>() {
  /**
   * The position of each name here is the index selectName returns in fromJson, so reordering
   * these names means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("time", "walkTo", "name", "type",
      "routeId", "routeIds", "wheelchairAccessible", "hasAlert", "first", "last", "wait")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "time")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "walkTo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  private val displayedLegTypeAdapter: JsonAdapter<DisplayedLegType> =
      moshi.adapter<DisplayedLegType>(DisplayedLegType::class.java, emptySet(), "type")

  /**
   * Requested as a parameterized type because List<String> erases to a bare List at runtime, so
   * Moshi needs the element type given explicitly.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(MutableList::class.java,
      String::class.java), emptySet(), "routeIds")

  /**
   * The boxed Boolean class gives Moshi's null-tolerant adapter, so an explicit JSON null reads as
   * null instead of failing as it would through booleanAdapter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "first")

  private val nullableWaitTimeAdapter: JsonAdapter<WaitTime?> =
      moshi.adapter<WaitTime?>(WaitTime::class.java, emptySet(), "wait")

  @Volatile
  private var constructorRef: Constructor<RouteDisplayedLeg>? = null

  /**
   * Capacity 39 is the exact length of the text built here: 21 characters for
   * "GeneratedJsonAdapter(", 17 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RouteDisplayedLeg").append(')')
    }

  override fun fromJson(reader: JsonReader): RouteDisplayedLeg {
    var result: RouteDisplayedLeg? = null
    var time: Long? = null
    var walkTo: Boolean? = null
    var name: String? = null
    var type: DisplayedLegType? = null
    var routeId: String? = null
    var routeIds: List<String>? = null
    var wheelchairAccessible: Boolean? = null
    var hasAlert: Boolean? = null
    var first: Boolean? = null
    var last: Boolean? = null
    var wait: WaitTime? = null
    // Starts with every bit set; clearing bit 8, 9 or 10 records that first, last or wait appeared
    // in the JSON, even with a null value, so the constructor keeps what was read instead of
    // applying that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in the input do
          // not stop parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A repeated key overwrites the earlier value; an explicit null for a required field
          // fails here at once, while an absent required key is reported only after the object
          // ends.
          time = longAdapter.fromJson(reader)
          if (time == null) {
            throw Util.unexpectedNull("time", "time", reader)
          }
        }
        1 -> {
          walkTo = booleanAdapter.fromJson(reader)
          if (walkTo == null) {
            throw Util.unexpectedNull("walkTo", "walkTo", reader)
          }
        }
        2 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        3 -> {
          type = displayedLegTypeAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        4 -> {
          routeId = stringAdapter.fromJson(reader)
          if (routeId == null) {
            throw Util.unexpectedNull("routeId", "routeId", reader)
          }
        }
        5 -> {
          routeIds = listOfStringAdapter.fromJson(reader)
          if (routeIds == null) {
            throw Util.unexpectedNull("routeIds", "routeIds", reader)
          }
        }
        6 -> {
          wheelchairAccessible = booleanAdapter.fromJson(reader)
          if (wheelchairAccessible == null) {
            throw Util.unexpectedNull("wheelchairAccessible", "wheelchairAccessible", reader)
          }
        }
        7 -> {
          hasAlert = booleanAdapter.fromJson(reader)
          if (hasAlert == null) {
            throw Util.unexpectedNull("hasAlert", "hasAlert", reader)
          }
        }
        8 -> {
          first = nullableBooleanAdapter.fromJson(reader)

          // $mask = $mask and 0x100.inv()
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          last = nullableBooleanAdapter.fromJson(reader)

          // $mask = $mask and 0x200.inv()
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          wait = nullableWaitTimeAdapter.fromJson(reader)

          // $mask = $mask and 0x400.inv()
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Equal only when bits 8, 9 and 10 are all cleared, i.e. all three optional keys were present;
    // if only first appeared the mask stays 0xfffffeff, the else branch runs, and the still-set
    // bits 9 and 10 make the constructor use the defaults for last and wait.
    if (mask0 == 0xfffff8ff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RouteDisplayedLeg(
          time = time ?: throw Util.missingProperty("time", "time", reader),
          walkTo = walkTo ?: throw Util.missingProperty("walkTo", "walkTo", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          routeId = routeId ?: throw Util.missingProperty("routeId", "routeId", reader),
          routeIds = routeIds ?: throw Util.missingProperty("routeIds", "routeIds", reader),
          wheelchairAccessible = wheelchairAccessible ?: throw
              Util.missingProperty("wheelchairAccessible", "wheelchairAccessible", reader),
          hasAlert = hasAlert ?: throw Util.missingProperty("hasAlert", "hasAlert", reader),
          first = first,
          last = last,
          wait = wait
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          RouteDisplayedLeg::class.java.getDeclaredConstructor(Long::class.java, Boolean::class.java,
              String::class.java, DisplayedLegType::class.java, String::class.java,
              List::class.java, Boolean::class.java, Boolean::class.java,
              Boolean::class.javaObjectType, Boolean::class.javaObjectType, WaitTime::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
            }
      // Arguments follow the declared parameter order, then the mask and a null marker;
      // missingProperty is thrown here for any required key that never appeared.
      result = localConstructor.newInstance(
          time ?: throw Util.missingProperty("time", "time", reader),
          walkTo ?: throw Util.missingProperty("walkTo", "walkTo", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          type ?: throw Util.missingProperty("type", "type", reader),
          routeId ?: throw Util.missingProperty("routeId", "routeId", reader),
          routeIds ?: throw Util.missingProperty("routeIds", "routeIds", reader),
          wheelchairAccessible ?: throw
              Util.missingProperty("wheelchairAccessible", "wheelchairAccessible", reader),
          hasAlert ?: throw Util.missingProperty("hasAlert", "hasAlert", reader),
          first, last, wait, mask0, null
      )
    }
    return result
  }

  /**
   * Writes every key, including first, last and wait when they are null; whether those null
   * entries reach the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: RouteDisplayedLeg?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    longAdapter.toJson(writer, value_.time)
    writer.name("walkTo")
    booleanAdapter.toJson(writer, value_.walkTo)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("type")
    displayedLegTypeAdapter.toJson(writer, value_.type)
    writer.name("routeId")
    stringAdapter.toJson(writer, value_.routeId)
    writer.name("routeIds")
    listOfStringAdapter.toJson(writer, value_.routeIds)
    writer.name("wheelchairAccessible")
    booleanAdapter.toJson(writer, value_.wheelchairAccessible)
    writer.name("hasAlert")
    booleanAdapter.toJson(writer, value_.hasAlert)
    writer.name("first")
    nullableBooleanAdapter.toJson(writer, value_.first)
    writer.name("last")
    nullableBooleanAdapter.toJson(writer, value_.last)
    writer.name("wait")
    nullableWaitTimeAdapter.toJson(writer, value_.wait)
    writer.endObject()
  }
}
