/*
 * Converts TransitRouteVariant objects to and from JSON with Moshi, handing each property to an
 * adapter for its type that is obtained from the Moshi instance at construction. fromJson reads
 * keys in any order into local variables. It rejects a null or absent value for any of the five
 * required properties, and it records in a bit mask which of the eight optional keys appeared.
 * When every optional key was present, it calls the primary constructor directly. Otherwise it
 * looks up Kotlin's default-argument constructor by reflection, caches it, and uses it so absent
 * keys take their defaults; toJson writes all thirteen properties in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TransitRouteVariantJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransitRouteVariant>() {
  /**
   * The name order must match the when branches in fromJson, because selectName returns the index
   * of the matched name; inserting or reordering a name here shifts every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "stopIds",
    "mayRequireBooking",
    "bookableStopIds",
    "headsign",
    "polyline",
    "name",
    "direction",
    "routeId",
    "type",
    "pattern",
    "patternSequence",
    "patternOperativeClass",
    "patternRouteClass",
  )

  /**
   * The stopIds and bookableStopIds properties share this adapter, and both are decoded as
   * non-null lists.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "stopIds")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "mayRequireBooking")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "headsign")

  private val transitPolylineAdapter: JsonAdapter<TransitPolyline> = moshi.adapter(TransitPolyline::class.java, emptySet(), "polyline")

  /**
   * The six optional string properties share this one nullable adapter, so a JSON null decodes to
   * null here instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * Uses the boxed Boolean type so that a JSON null can be held, unlike booleanAdapter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "pattern")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "patternSequence")

  @Volatile
  private var constructorRef: Constructor<TransitRouteVariant>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"TransitRouteVariant"})"

  override fun fromJson(reader: JsonReader): TransitRouteVariant {
    var stopIds: List<String>? = null
    var mayRequireBooking: Boolean? = null
    var bookableStopIds: List<String>? = null
    var headsign: String? = null
    var polyline: TransitPolyline? = null
    var name: String? = null
    var direction: String? = null
    var routeId: String? = null
    var type: String? = null
    var pattern: Boolean? = null
    var patternSequence: Int? = null
    var patternOperativeClass: String? = null
    var patternRouteClass: String? = null
    // Starts with every bit set. Bits 5 to 12 stand for name through patternRouteClass in options
    // order, and each key that is present clears its bit. Bits 0 to 4, for the required
    // properties, are never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader positioned at the next key, so
          // extra fields in the payload are ignored.
          reader.skipValue()
        }
        0 -> {
          // For required keys, an explicit JSON null fails here, while an absent key fails after
          // the loop with missingProperty. A repeated key overwrites the earlier value.
          stopIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopIds",
              "stopIds", reader)
        }
        1 -> {
          mayRequireBooking = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mayRequireBooking", "mayRequireBooking", reader)
        }
        2 -> {
          bookableStopIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookableStopIds", "bookableStopIds", reader)
        }
        3 -> {
          headsign = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headsign", "headsign", reader)
        }
        4 -> {
          polyline = transitPolylineAdapter.fromJson(reader) ?: throw Util.unexpectedNull("polyline", "polyline", reader)
        }
        5 -> {
          name = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is null, so an explicit null reaches the
          // constructor as null instead of being replaced by the default.
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          direction = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          routeId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          pattern = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          patternSequence = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          patternOperativeClass = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          patternRouteClass = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        else -> continue
      }
    }
    reader.endObject()
    // 0xffffe01f has exactly bits 5 to 12 clear, so equality means every optional key appeared.
    // For example, if only name and type were absent, bits 5 and 8 remain set, mask0 is
    // 0xffffe13f, and the reflective branch runs.
    if (mask0 == 0xffffe01f.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return TransitRouteVariant(
        stopIds = stopIds ?: throw Util.missingProperty("stopIds",
            "stopIds", reader),
        mayRequireBooking = mayRequireBooking ?: throw Util.missingProperty("mayRequireBooking", "mayRequireBooking", reader),
        bookableStopIds = bookableStopIds ?: throw Util.missingProperty("bookableStopIds", "bookableStopIds", reader),
        headsign = headsign ?: throw Util.missingProperty("headsign", "headsign", reader),
        polyline = polyline ?: throw Util.missingProperty("polyline", "polyline", reader),
        name = name,
        direction = direction,
        routeId = routeId,
        type = type,
        pattern = pattern,
        patternSequence = patternSequence,
        patternOperativeClass = patternOperativeClass,
        patternRouteClass = patternRouteClass,
      )
    } else {
      // The lookup lists the thirteen parameter types, then Int for the default mask and the
      // marker type, which matches the constructor Kotlin emits for default arguments. The set
      // bits in mask0 tell that constructor which optional parameters to replace with defaults.
      val localConstructorRef = this.constructorRef
      return (localConstructorRef ?: TransitRouteVariant::class.java.getDeclaredConstructor(List::class.java, Boolean::class.javaPrimitiveType, List::class.java,
          String::class.java, TransitPolyline::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaObjectType, Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@TransitRouteVariantJsonAdapter.constructorRef = it }).newInstance(
          stopIds ?: throw Util.missingProperty("stopIds", "stopIds", reader),
          mayRequireBooking ?: throw Util.missingProperty("mayRequireBooking", "mayRequireBooking", reader),
          bookableStopIds ?: throw Util.missingProperty("bookableStopIds", "bookableStopIds", reader),
          headsign ?: throw Util.missingProperty("headsign", "headsign", reader),
          polyline ?: throw Util.missingProperty("polyline", "polyline", reader),
          name,
          direction,
          routeId,
          type,
          pattern,
          patternSequence,
          patternOperativeClass,
          patternRouteClass,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Writes all thirteen keys in options order for every value. Optional properties go through the
   * nullable adapters, so whether a null one appears as a key depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, `value`: TransitRouteVariant?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stopIds")
    listOfStringAdapter.toJson(writer, `value`.stopIds)
    writer.name("mayRequireBooking")
    booleanAdapter.toJson(writer, `value`.mayRequireBooking)
    writer.name("bookableStopIds")
    listOfStringAdapter.toJson(writer, `value`.bookableStopIds)
    writer.name("headsign")
    stringAdapter.toJson(writer, `value`.headsign)
    writer.name("polyline")
    transitPolylineAdapter.toJson(writer, `value`.polyline)
    writer.name("name")
    nullableStringAdapter.toJson(writer, `value`.name)
    writer.name("direction")
    nullableStringAdapter.toJson(writer, `value`.direction)
    writer.name("routeId")
    nullableStringAdapter.toJson(writer, `value`.routeId)
    writer.name("type")
    nullableStringAdapter.toJson(writer, `value`.type)
    writer.name("pattern")
    nullableBooleanAdapter.toJson(writer, `value`.pattern)
    writer.name("patternSequence")
    nullableIntAdapter.toJson(writer, `value`.patternSequence)
    writer.name("patternOperativeClass")
    nullableStringAdapter.toJson(writer, `value`.patternOperativeClass)
    writer.name("patternRouteClass")
    nullableStringAdapter.toJson(writer, `value`.patternRouteClass)
    writer.endObject()
  }
}
