/*
 * Converts between JSON objects and TransitTransferStopTime values with Moshi. Names are matched
 * through a fixed Options table; scheduledTime is required and the other three fields are
 * optional. fromJson records in a bit mask which optional names appeared, then calls either the
 * plain constructor or a cached mask-taking constructor found by reflection. toJson always writes
 * all four names.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

public class TransitTransferStopTimeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransitTransferStopTime>() {
  private val options: JsonReader.Options = JsonReader.Options.of("scheduledTime", "stopHeadsign",
      "predictedTime", "uncertain")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "scheduledTime")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "stopHeadsign")

  /**
   * The boxed Long type matches the nullable predictedTime parameter that the reflective
   * constructor lookup also declares as javaObjectType.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "predictedTime")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "uncertain")

  @Volatile
  private var constructorRef: Constructor<TransitTransferStopTime>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("TransitTransferStopTime").append(')') }

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): TransitTransferStopTime {
    reader.beginObject()
    var scheduledTime: Long? = null
    var stopHeadsign: String? = null
    var predictedTime: Long? = null
    var uncertain: Boolean? = null
    // Bits 1 to 3 (values 2, 4, 8) stand for stopHeadsign, predictedTime and uncertain; bit 0, for
    // scheduledTime, is never cleared.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for scheduledTime fails immediately; a missing scheduledTime fails only
          // after the loop.
          scheduledTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("scheduledTime",
              "scheduledTime", reader)
        }
        1 -> {
          stopHeadsign = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -3
        }
        2 -> {
          predictedTime = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and -5
        }
        3 -> {
          uncertain = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and -9
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // -15 is -1 minus 2+4+8, so all three optional names were read. Example: only stopHeadsign and
    // predictedTime give -1 & -3 & -5 = -7, bit 3 stays set, and the reflective constructor fills
    // uncertain with its default null.
    if (mask0 == -15) {
      return TransitTransferStopTime(
        scheduledTime = scheduledTime ?: throw missingProperty("scheduledTime", "scheduledTime",
            reader),
        stopHeadsign = stopHeadsign,
        predictedTime = predictedTime,
        uncertain = uncertain
      )
    } else {
      val localConstructor = this.constructorRef
      val localConstructorFinal: Constructor<TransitTransferStopTime> =  if (localConstructor == null) {
        // The parameter types must match the data class's parameters in order, followed by the Int
        // mask and the marker, or getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor = TransitTransferStopTime::class.java.getDeclaredConstructor(
          Long::class.java,
          String::class.java,
          Long::class.javaObjectType,
          Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER,
        )
        this.constructorRef = localConstructor
        localConstructor
      } else {
        localConstructor
      }
      return localConstructorFinal.newInstance(
        scheduledTime ?: throw missingProperty("scheduledTime", "scheduledTime", reader),
        stopHeadsign,
        predictedTime,
        uncertain,
        mask0,
        /* DefaultConstructorMarker */ null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TransitTransferStopTime?) {
    // Callers that need null written wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("scheduledTime")
    longAdapter.toJson(writer, value_.scheduledTime)
    writer.name("stopHeadsign")
    nullableStringAdapter.toJson(writer, value_.stopHeadsign)
    writer.name("predictedTime")
    nullableLongAdapter.toJson(writer, value_.predictedTime)
    writer.name("uncertain")
    nullableBooleanAdapter.toJson(writer, value_.uncertain)
    writer.endObject()
  }
}
