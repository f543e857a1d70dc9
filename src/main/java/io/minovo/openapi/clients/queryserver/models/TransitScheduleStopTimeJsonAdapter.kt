/*
 * Converts TransitScheduleStopTime objects to and from JSON objects with Moshi. fromJson reads
 * each key through the shared options table and a typed sub-adapter. It clears one bit in a local
 * mask for each optional field the JSON supplies. If all nine optional fields were present it
 * calls the primary constructor; otherwise it uses a cached reflective defaults constructor,
 * passing the mask so omitted fields get their defaults. toJson writes all fourteen properties in
 * a fixed order.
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

class TransitScheduleStopTimeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransitScheduleStopTime>() {
  /**
   * Each name's position here is the index selectName returns, so it must line up with the when
   * branches in fromJson; reordering names without renumbering the branches assigns values to the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("stopHeadsign", "tripId", "serviceDate",
      "mayRequireBooking", "alertIds", "stopId", "arrivalTime", "departureTime", "predictedArrivalTime",
      "predictedDepartureTime", "uncertain", "wheelchairAccessible", "innerInternal", "groupIds")

  /**
   * stopHeadsign, tripId and serviceDate all share this adapter; the last argument labels only the
   * property it was first requested for.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "stopHeadsign")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "mayRequireBooking")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "alertIds")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "stopId")

  /**
   * javaObjectType asks for the boxed Long so the adapter can yield null; the four time fields all
   * share it.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "arrivalTime")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "uncertain")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "groupIds")

  @Volatile
  private var constructorRef: Constructor<TransitScheduleStopTime>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"TransitScheduleStopTime"})"

  override fun fromJson(reader: JsonReader): TransitScheduleStopTime {
    // All bits start set; bits 5 to 13 map to the nine optional fields from stopId to groupIds,
    // and a cleared bit means that key was present in the JSON. Bits 0 to 4 are never cleared.
    var localMask = -1
    reader.beginObject()
    var stopHeadsign: String? = null
    var tripId: String? = null
    var serviceDate: String? = null
    var mayRequireBooking: Boolean? = null
    var alertIds: List<String>? = null
    var stopId: String? = null
    var arrivalTime: Long? = null
    var departureTime: Long? = null
    var predictedArrivalTime: Long? = null
    var predictedDepartureTime: Long? = null
    var uncertain: Boolean? = null
    var wheelchairAccessible: Boolean? = null
    var innerInternal: Boolean? = null
    var groupIds: List<String>? = null
    while (reader.hasNext()) {
      // Returns -1 for a key not in options, so that key and its value are skipped instead of
      // failing; a repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a required field fails here with unexpectedNull, while a
          // missing key is caught later by missingProperty.
          stopHeadsign = stringAdapter.fromJson(reader) ?: throw
              unexpectedNull("stopHeadsign", "stopHeadsign", reader)
        }
        1 -> {
          tripId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("tripId", "tripId", reader)
        }
        2 -> {
          serviceDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("serviceDate",
              "serviceDate", reader)
        }
        3 -> {
          mayRequireBooking = booleanAdapter.fromJson(reader) ?: throw
              unexpectedNull("mayRequireBooking", "mayRequireBooking", reader)
        }
        4 -> {
          alertIds = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("alertIds",
              "alertIds", reader)
        }
        5 -> {
          stopId = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null is kept as
          // null and does not fall back to the default. For example, only stopId present gives -1
          // and 0xffffffdf, which is 0xffffffdf.
          localMask = localMask and 0xffffffdf.toInt()
        }
        6 -> {
          arrivalTime = nullableLongAdapter.fromJson(reader)
          localMask = localMask and 0xffffffbf.toInt()
        }
        7 -> {
          departureTime = nullableLongAdapter.fromJson(reader)
          localMask = localMask and 0xffffff7f.toInt()
        }
        8 -> {
          predictedArrivalTime = nullableLongAdapter.fromJson(reader)
          localMask = localMask and 0xfffffeff.toInt()
        }
        9 -> {
          predictedDepartureTime = nullableLongAdapter.fromJson(reader)
          localMask = localMask and 0xfffffdff.toInt()
        }
        10 -> {
          uncertain = nullableBooleanAdapter.fromJson(reader)
          localMask = localMask and 0xfffffbff.toInt()
        }
        11 -> {
          wheelchairAccessible = nullableBooleanAdapter.fromJson(reader)
          localMask = localMask and 0xfffff7ff.toInt()
        }
        12 -> {
          innerInternal = nullableBooleanAdapter.fromJson(reader)
          localMask = localMask and 0xffffefff.toInt()
        }
        13 -> {
          // This clears bit 13 (0x2000), the highest optional bit; together bits 5 to 13 form
          // 0x3fe0.
          groupIds = nullableListOfStringAdapter.fromJson(reader)
          localMask = localMask and 0xffffdfff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffc01f is -1 with the nine optional bits 0x3fe0 cleared, so this holds only when every
    // optional key appeared. With one missing, say groupIds, the mask is 0xffffe01f and the else
    // branch runs.
    if (localMask == 0xffffc01f.toInt()) {
      return TransitScheduleStopTime(
        stopHeadsign = stopHeadsign ?: throw missingProperty("stopHeadsign", "stopHeadsign", reader),
        tripId = tripId ?: throw missingProperty("tripId", "tripId", reader),
        serviceDate = serviceDate ?: throw missingProperty("serviceDate", "serviceDate", reader),
        mayRequireBooking = mayRequireBooking ?: throw missingProperty("mayRequireBooking",
            "mayRequireBooking", reader),
        alertIds = alertIds ?: throw missingProperty("alertIds", "alertIds", reader),
        stopId = stopId,
        arrivalTime = arrivalTime,
        departureTime = departureTime,
        predictedArrivalTime = predictedArrivalTime,
        predictedDepartureTime = predictedDepartureTime,
        uncertain = uncertain,
        wheelchairAccessible = wheelchairAccessible,
        innerInternal = innerInternal,
        groupIds = groupIds
      )
    } else {
      // The parameter list is the fourteen property types followed by the Int mask and the marker
      // type. Boxed javaObjectType entries must match the nullable parameters, or
      // getDeclaredConstructor fails.
      val localConstructor: Constructor<TransitScheduleStopTime> = this.constructorRef ?:
          TransitScheduleStopTime::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Boolean::class.java, List::class.java, String::class.java, Long::class.javaObjectType,
          Long::class.javaObjectType, Long::class.javaObjectType,
          Long::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Required fields are checked for absence before the call. The mask comes next, and null
      // fills the marker slot; set mask bits tell the constructor which optional parameters take
      // their declared defaults.
      return localConstructor.newInstance(
        stopHeadsign ?: throw missingProperty("stopHeadsign", "stopHeadsign", reader),
        tripId ?: throw missingProperty("tripId", "tripId", reader),
        serviceDate ?: throw missingProperty("serviceDate", "serviceDate", reader),
        mayRequireBooking ?: throw missingProperty("mayRequireBooking", "mayRequireBooking", reader),
        alertIds ?: throw missingProperty("alertIds", "alertIds", reader),
        stopId,
        arrivalTime,
        departureTime,
        predictedArrivalTime,
        predictedDepartureTime,
        uncertain,
        wheelchairAccessible,
        innerInternal,
        groupIds,
        localMask,
        null
      ) 
    }
  }

  /**
   * Takes a nullable value only to match the JsonAdapter signature; null is rejected, and the
   * message points callers to nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: TransitScheduleStopTime?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, nulls included. Whether a null optional field actually appears in
    // the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("stopHeadsign")
    stringAdapter.toJson(writer, value_.stopHeadsign)
    writer.name("tripId")
    stringAdapter.toJson(writer, value_.tripId)
    writer.name("serviceDate")
    stringAdapter.toJson(writer, value_.serviceDate)
    writer.name("mayRequireBooking")
    booleanAdapter.toJson(writer, value_.mayRequireBooking)
    writer.name("alertIds")
    listOfStringAdapter.toJson(writer, value_.alertIds)
    writer.name("stopId")
    nullableStringAdapter.toJson(writer, value_.stopId)
    writer.name("arrivalTime")
    nullableLongAdapter.toJson(writer, value_.arrivalTime)
    writer.name("departureTime")
    nullableLongAdapter.toJson(writer, value_.departureTime)
    writer.name("predictedArrivalTime")
    nullableLongAdapter.toJson(writer, value_.predictedArrivalTime)
    writer.name("predictedDepartureTime")
    nullableLongAdapter.toJson(writer, value_.predictedDepartureTime)
    writer.name("uncertain")
    nullableBooleanAdapter.toJson(writer, value_.uncertain)
    writer.name("wheelchairAccessible")
    nullableBooleanAdapter.toJson(writer, value_.wheelchairAccessible)
    writer.name("innerInternal")
    nullableBooleanAdapter.toJson(writer, value_.innerInternal)
    writer.name("groupIds")
    nullableListOfStringAdapter.toJson(writer, value_.groupIds)
    writer.endObject()
  }
}
