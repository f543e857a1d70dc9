/*
 * Reads and writes the JSON form of TicketingDisplayedLeg with Moshi. fromJson matches each key
 * against options, decodes the value with the adapter for that field, and skips unknown keys. It
 * then builds the object either directly or through a cached reflective constructor. The direct
 * path is used only when both "first" and "last" were present. toJson always writes all six keys
 * in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class TicketingDisplayedLegJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TicketingDisplayedLeg>() {
  /**
   * selectName returns the position of a key in this list, so the cases 0 to 5 in fromJson depend
   * on this order; reordering one requires reordering the other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("time",
      "walkTo",
      "name",
      "type",
      "first",
      "last")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "time")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "walkTo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val displayedLegTypeAdapter: JsonAdapter<DisplayedLegType> =
      moshi.adapter(DisplayedLegType::class.java, emptySet(), "type")

  /**
   * Uses the boxed Boolean type so that a JSON null decodes to null here, whereas booleanAdapter
   * is only used for non-null fields.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "first")

  /**
   * Filled on the first decode that lacks "first" or "last", then reused. If two threads race,
   * each may look it up, and both store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<TicketingDisplayedLeg>? = null

  override fun toString(): String =
      buildString(43) {
    append("GeneratedJsonAdapter(").append("TicketingDisplayedLeg").append(')') }

  public override fun fromJson(reader: JsonReader): TicketingDisplayedLeg? {
    var time: Long? = null
    var walkTo: Boolean? = null
    var name: String? = null
    var type: DisplayedLegType? = null
    var first: Boolean? = null
    var last: Boolean? = null
    // Starts with every bit set. Bit 4 is cleared when "first" is seen and bit 5 when "last" is
    // seen. A set bit tells the defaults constructor to use that parameter's default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails here. A key that never appears is reported after endObject
          // as a missing property instead.
          time = longAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time", reader)
        }
        1 -> {
          walkTo = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("walkTo", "walkTo",
              reader)
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        }
        3 -> {
          type = displayedLegTypeAdapter.fromJson(reader) ?: throw
              unexpectedNull("type", "type", reader)
        }
        4 -> {
          first = nullableBooleanAdapter.fromJson(reader)
          // Cleared even when the value is JSON null, so an explicit null is kept and not replaced
          // by the default.
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          last = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffcf is -1 with bits 4 and 5 cleared. For example, if only "first" arrives, mask0 is
    // 0xffffffef, so this check fails and the reflective path supplies the default for last.
    if (mask0 == 0xffffffcf.toInt()) {
      // Both defaulted parameters were present, so the constructor can be called directly.
      return TicketingDisplayedLeg(
        time = time ?: throw missingProperty("time", "time", reader),
        walkTo = walkTo ?: throw missingProperty("walkTo", "walkTo", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        type = type ?: throw missingProperty("type", "type", reader),
        first = first,
        last = last
      )
    }

    // Reflectively invoke the synthetic defaults constructor.
    var localConstructor = this.constructorRef
    // The parameter list must match the data class's defaults constructor: the six property types,
    // followed by the int mask and the marker.
    if (localConstructor == null) {
      localConstructor = TicketingDisplayedLeg::class.java.getDeclaredConstructor(Long::class.java,
          Boolean::class.java,
          String::class.java,
          DisplayedLegType::class.java,
          Boolean::class.javaObjectType,
          Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }

    // Passes mask0 unchanged. In the "first"-only case, first keeps the decoded value and last
    // takes its default. The trailing null fills the marker parameter.
    return localConstructor!!.newInstance(
        time ?: throw missingProperty("time", "time", reader),
        walkTo ?: throw missingProperty("walkTo", "walkTo", reader),
        name ?: throw missingProperty("name", "name", reader),
        type ?: throw missingProperty("type", "type", reader),
        first,
        last,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TicketingDisplayedLeg?): Unit {
    // A null leg cannot be written by this adapter; callers wrap it with nullSafe() to allow null.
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
    // The key is written even when first is null; whether a null value appears in the output
    // depends on the writer's settings.
    nullableBooleanAdapter.toJson(writer, value_.first)
    writer.name("last")
    nullableBooleanAdapter.toJson(writer, value_.last)
    writer.endObject()
  }
}
