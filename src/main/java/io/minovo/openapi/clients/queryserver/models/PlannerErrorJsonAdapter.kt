/*
 * Converts PlannerError to and from a JSON object with the keys id, msg, message, noPath and
 * missing, handing each value to an adapter taken from the Moshi instance. Reading gathers fields
 * into nullable locals, skips unknown keys and records in a bit mask whether "missing" appeared.
 * That mask chooses between the plain constructor and a reflective defaults constructor, which is
 * cached in a volatile field. Writing emits all five names in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class PlannerErrorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlannerError>() {
  /**
   * Each name's position here is the branch number selectName returns in fromJson, so reordering
   * it sends values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "msg", "message", "noPath",
      "missing")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "msg")

  private val messageAdapter:
      JsonAdapter<PlannerError.Message> =
      moshi.adapter<PlannerError.Message>(PlannerError.Message::class.java, emptySet(), "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "noPath")

  private val nullableListOfStringAdapter:
      JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "missing")

  /**
   * Set on the first read that lacks "missing". The volatile write makes it visible to other
   * threads without a lock, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PlannerError>? = null

  override fun toString(): String {
    // 34 is the exact length of "GeneratedJsonAdapter(PlannerError)".
    val string = buildString(34) {
      append("GeneratedJsonAdapter(")
      append("PlannerError")
      append(')')
    }
    return string
  }

  override fun fromJson(reader: JsonReader): PlannerError {
    reader.beginObject()

    var id: Int? = null
    var msg: String? = null
    var message: PlannerError.Message? = null
    var noPath: Boolean? = null
    var missing: List<String>? = null
    // Every bit starts set. Bit 4 (value 16) is cleared once "missing" is read, even when its
    // value is JSON null.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required field throws at once, but an absent key is caught
          // only after the loop. A repeated key overwrites the earlier value.
          id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
          msg = stringAdapter.fromJson(reader) ?: throw unexpectedNull("msg", "msg", reader)
        }
        2 -> {
          message = messageAdapter.fromJson(reader) ?: throw unexpectedNull("message", "message",
              reader)
        }
        3 -> {
          noPath = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("noPath", "noPath",
              reader)
        }
        4 -> {
          missing = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bit 4 cleared is -17, so this branch runs only when "missing" was present, and the
    // value goes in as read, null included.
    if (mask0 == -17) {
      return PlannerError(
          id = id ?: throw missingProperty("id", "id", reader),
          msg = msg ?: throw missingProperty("msg", "msg", reader),
          message = message ?: throw missingProperty("message", "message", reader),
          noPath = noPath ?: throw missingProperty("noPath", "noPath", reader),
          missing = missing,
      )
    } else {
      // Some optional fields were absent: use the synthetic defaults constructor with the mask
      @Suppress("UNCHECKED_CAST")
      val constructorRef = this.constructorRef ?: PlannerError::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType, String::class.java, PlannerError.Message::class.java,
          Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The still-set bit 4 in the mask makes the synthetic constructor use the declared default
      // for "missing", and the trailing null fills the marker parameter.
      return constructorRef.newInstance(id ?: throw missingProperty("id", "id", reader),
          msg ?: throw missingProperty("msg", "msg", reader), message ?: throw
          missingProperty("message", "message", reader), noPath ?: throw missingProperty("noPath",
          "noPath", reader), missing, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PlannerError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("msg")
    stringAdapter.toJson(writer, value_.msg)
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.name("noPath")
    booleanAdapter.toJson(writer, value_.noPath)
    writer.name("missing")
    // "missing" is named even when null; whether a null is emitted depends on the writer's
    // serializeNulls setting.
    nullableListOfStringAdapter.toJson(writer, value_.missing)
    writer.endObject()
  }
}
