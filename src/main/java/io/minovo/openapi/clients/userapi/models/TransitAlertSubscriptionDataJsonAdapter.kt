/*
 * Moshi adapter for TransitAlertSubscriptionData. fromJson collects each field into a local and
 * tracks which defaulted parameters were seen in a bit mask. It then calls either the constructor
 * directly or a cached synthetic defaults constructor. toJson writes all five keys in declaration
 * order. The required lists reject both null and absence, while the two optional strings accept
 * null.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class TransitAlertSubscriptionDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TransitAlertSubscriptionData>() {
  /**
   * selectName returns the position in this list, so the indices 0 to 4 handled in fromJson must
   * follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("stopIds",
      "excludedEffects", "time", "routeId", "favoriteId")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "stopIds")

  private val listOfTransitAlertEffectAdapter:
      JsonAdapter<List<TransitAlertEffect>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TransitAlertEffect::class.java),
      emptySet(), "excludedEffects")

  private val listOfTransitAlertSubscriptionTimeAdapter:
      JsonAdapter<List<TransitAlertSubscriptionTime>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      TransitAlertSubscriptionTime::class.java), emptySet(), "time")

  /**
   * One instance serves both routeId and favoriteId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "routeId")

  @Volatile
  private var constructorRef: java.lang.reflect.Constructor<TransitAlertSubscriptionData>? = null

  override fun fromJson(reader: JsonReader): TransitAlertSubscriptionData {
    var stopIds: List<String>? = null
    var excludedEffects: List<TransitAlertEffect>? = null
    var time: List<TransitAlertSubscriptionTime>? = null
    var routeId: String? = null
    var favoriteId: String? = null
    // All bits start set. Bit 3 is cleared when the routeId key appears and bit 4 when favoriteId
    // appears, even if the value is a JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws right away, while absence is caught later by missingProperty.
        0 -> stopIds = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("stopIds",
            "stopIds", reader)
        1 -> excludedEffects = listOfTransitAlertEffectAdapter.fromJson(reader) ?: throw
            unexpectedNull("excludedEffects", "excludedEffects", reader)
        2 -> time = listOfTransitAlertSubscriptionTimeAdapter.fromJson(reader) ?: throw
            unexpectedNull("time", "time", reader)
        3 -> {
          routeId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          favoriteId = nullableStringAdapter.fromJson(reader)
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
    // 0xffffffe7 is -1 with bits 3 and 4 cleared, meaning both optional keys were present, so no
    // default has to be applied.
    if (mask0 == 0xffffffe7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TransitAlertSubscriptionData(
          stopIds = stopIds ?: throw missingProperty("stopIds", "stopIds", reader),
          excludedEffects = excludedEffects ?: throw missingProperty("excludedEffects",
              "excludedEffects", reader),
          time = time ?: throw missingProperty("time", "time", reader),
          routeId = routeId,
          favoriteId = favoriteId)
    } else {
      // Reflectively invoke the synthetic defaults constructor, and use the mask to indicate which
      // parameters are absent
      val localConstructor: Constructor<TransitAlertSubscriptionData> =
          this.constructorRef ?:
          TransitAlertSubscriptionData::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, List::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Example: if only routeId is present, mask0 ends as 0xfffffff7. Bit 4 stays set, so the
      // constructor applies favoriteId's default of null while routeId takes the parsed value. The
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          stopIds ?: throw missingProperty("stopIds", "stopIds", reader),
          excludedEffects ?: throw missingProperty("excludedEffects", "excludedEffects", reader),
          time ?: throw missingProperty("time", "time", reader),
          routeId,
          favoriteId,
          mask0,
          /*DefaultConstructorMarker*/null)
    }
  }

  override fun toJson(writer: JsonWriter, value: TransitAlertSubscriptionData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // routeId and favoriteId go through the nullable adapter, so whether their null pairs appear
    // in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("stopIds")
    listOfStringAdapter.toJson(writer, value.stopIds)
    writer.name("excludedEffects")
    listOfTransitAlertEffectAdapter.toJson(writer, value.excludedEffects)
    writer.name("time")
    listOfTransitAlertSubscriptionTimeAdapter.toJson(writer, value.time)
    writer.name("routeId")
    nullableStringAdapter.toJson(writer, value.routeId)
    writer.name("favoriteId")
    nullableStringAdapter.toJson(writer, value.favoriteId)
    writer.endObject()
  }

  /**
   * The 50 is only the initial buffer capacity for the label string.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("TransitAlertSubscriptionData").append(')')
    }
}
