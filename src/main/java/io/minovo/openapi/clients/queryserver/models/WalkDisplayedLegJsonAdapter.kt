/*
 * Converts WalkDisplayedLeg to and from JSON objects with Moshi, handing each field to a per-type
 * adapter that is obtained once when the adapter is built. fromJson matches each name against a
 * fixed options table. It requires time, walkTo, name and type to be present and non-null, and it
 * records in a bit mask whether first and last were seen. When both optional fields were read, it
 * calls the primary constructor directly. Otherwise it uses a reflective defaults constructor,
 * cached across calls, so the class applies its own defaults. toJson writes all six names in a
 * fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalkDisplayedLegJsonAdapter(moshi: Moshi) : JsonAdapter<WalkDisplayedLeg>() {
  /**
   * The order here fixes the indexes that selectName returns (0 time through 5 last), so any
   * reordering must be matched in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("time", "walkTo", "name", "type",
      "first", "last")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "time")

  /**
   * The primitive Boolean adapter serves the required walkTo, while first and last use the
   * object-type adapter below.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "walkTo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val displayedLegTypeAdapter: JsonAdapter<DisplayedLegType> =
      moshi.adapter(DisplayedLegType::class.java, emptySet(), "type")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "first")

  /**
   * The reflective constructor is looked up lazily and cached. Volatile makes a lookup done on one
   * thread visible to others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<WalkDisplayedLeg>? = null

  override fun toString(): String =
      buildString(38) {
        append("GeneratedJsonAdapter(").append("WalkDisplayedLeg").append(')')
      }

  override fun fromJson(reader: JsonReader): WalkDisplayedLeg {
    var result0: Long? = null
    var result1: Boolean? = null
    var result2: String? = null
    var result3: DisplayedLegType? = null
    var result4: Boolean? = null
    var result5: Boolean? = null
    // Starts with every bit set. Bit 0x10 is cleared once first is read and bit 0x20 once last is
    // read. Any bit still set tells the defaults constructor to use the declared default for that
    // parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options, and that member is skipped.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          result0 = longAdapter.fromJson(reader)
          if (result0 == null) {
            throw Util.unexpectedNull("time", "time", reader)
          }
        }
        1 -> {
          result1 = booleanAdapter.fromJson(reader)
          if (result1 == null) {
            throw Util.unexpectedNull("walkTo", "walkTo", reader)
          }
        }
        2 -> {
          result2 = stringAdapter.fromJson(reader)
          if (result2 == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        3 -> {
          result3 = displayedLegTypeAdapter.fromJson(reader)
          if (result3 == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        4 -> {
          // An explicit JSON null is accepted here and still clears the bit, so a null first
          // replaces the class default instead of falling back to it.
          result4 = nullableBooleanAdapter.fromJson(reader)
          // $mask and 0x10.inv()
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          result5 = nullableBooleanAdapter.fromJson(reader)
          // $mask and 0x20.inv()
          mask0 = mask0 and 0x20.inv()
        }
      }
    }
    reader.endObject()
    // The value -49 is -1 with both 0x10 and 0x20 cleared (-1 - 16 - 32), which holds only when
    // both first and last were read.
    if (mask0 == -49) {
      // All parameters with defaults are provided.
      return WalkDisplayedLeg(
          time = result0 ?: throw Util.missingProperty("time", "time", reader),
          walkTo = result1 ?: throw Util.missingProperty("walkTo", "walkTo", reader),
          name = result2 ?: throw Util.missingProperty("name", "name", reader),
          type = result3 ?: throw Util.missingProperty("type", "type", reader),
          first = result4,
          last = result5
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalkDisplayedLeg> =
          this.constructorRef ?: WalkDisplayedLeg::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, DisplayedLegType::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Required fields still throw missingProperty if absent. The mask chooses which defaults
      // apply: if only first was read, mask0 is -17, bit 0x20 stays set, and last gets its
      // declared default.
      return localConstructor.newInstance(
          result0 ?: throw Util.missingProperty("time", "time", reader),
          result1 ?: throw Util.missingProperty("walkTo", "walkTo", reader),
          result2 ?: throw Util.missingProperty("name", "name", reader),
          result3 ?: throw Util.missingProperty("type", "type", reader),
          result4,
          result5,
          mask0,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  /**
   * A null value is rejected, so callers that need null output must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: WalkDisplayedLeg?) {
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
    writer.name("first")
    nullableBooleanAdapter.toJson(writer, value_.first)
    writer.name("last")
    nullableBooleanAdapter.toJson(writer, value_.last)
    writer.endObject()
  }
}
