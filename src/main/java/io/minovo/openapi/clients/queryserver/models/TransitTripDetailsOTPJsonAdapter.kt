/*
 * Converts TransitTripDetailsOTP objects to and from JSON objects with Moshi, handing each of the
 * nine fields to a field-typed adapter fetched once from the Moshi instance at construction.
 * fromJson reads names in any order and matches them against a fixed option table. It rejects
 * required fields that are null or absent, and records in a bitmask which optional fields
 * appeared. That mask picks either the plain constructor or a reflectively looked-up defaults
 * constructor, whose reference is cached across calls. toJson writes all nine fields in a fixed
 * order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * TransitTripDetailsOTP
 */
class TransitTripDetailsOTPJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TransitTripDetailsOTP>() {

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(")
      append("TransitTripDetailsOTP")
      append(')')
  }

  /**
   * The order of names here fixes the indices that selectName returns, so the branch numbers in
   * fromJson must follow it; reordering one without the other sends values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "tripId",
    "serviceDate",
    "alertIds",
    "stopTimes",
    "mayRequireBooking",
    "vertex",
    "vehicle",
    "polyline",
    "nextBlockTripId",
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tripId")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "alertIds")

  private val listOfTransitTripStopTimeAdapter: JsonAdapter<List<TransitTripStopTime>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TransitTripStopTime::class.java),
      emptySet(), "stopTimes")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "mayRequireBooking")

  /**
   * Shared by both vertex and nextBlockTripId, the two optional string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "vertex")

  private val nullableTransitVehicleAdapter: JsonAdapter<TransitVehicle?> =
      moshi.adapter(TransitVehicle::class.java, emptySet(), "vehicle")

  private val nullableTransitPolylineAdapter: JsonAdapter<TransitPolyline?> =
      moshi.adapter(TransitPolyline::class.java, emptySet(), "polyline")

  @Volatile
  private var constructorRef: Constructor<TransitTripDetailsOTP>? = null

  override fun fromJson(reader: JsonReader): TransitTripDetailsOTP {
    var tripId: String? = null
    var serviceDate: String? = null
    var alertIds: List<String>? = null
    var stopTimes: List<TransitTripStopTime>? = null
    var mayRequireBooking: Boolean? = null
    var vertex: String? = null
    var vehicle: TransitVehicle? = null
    var polyline: TransitPolyline? = null
    var nextBlockTripId: String? = null
    // Starts with all bits set. Reading the optional field at constructor parameter index n clears
    // bit n (vertex is 5, through nextBlockTripId at 8), so a bit still set marks a parameter left
    // to its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a required field fails here, while an absent one fails later with
          // missingProperty; a repeated key simply overwrites the earlier value.
          tripId = stringAdapter.fromJson(reader)
          if (tripId == null) {
              throw Util.unexpectedNull("tripId", "tripId", reader)
          }
        }
        1 -> {
          serviceDate = stringAdapter.fromJson(reader)
          if (serviceDate == null) {
              throw Util.unexpectedNull("serviceDate", "serviceDate", reader)
          }
        }
        2 -> {
          alertIds = listOfStringAdapter.fromJson(reader)
          if (alertIds == null) {
              throw Util.unexpectedNull("alertIds", "alertIds", reader)
          }
        }
        3 -> {
          stopTimes = listOfTransitTripStopTimeAdapter.fromJson(reader)
          if (stopTimes == null) {
              throw Util.unexpectedNull("stopTimes", "stopTimes", reader)
          }
        }
        4 -> {
          mayRequireBooking = booleanAdapter.fromJson(reader)
          if (mayRequireBooking == null) {
              throw Util.unexpectedNull("mayRequireBooking", "mayRequireBooking", reader)
          }
        }
        5 -> {
          vertex = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value read is JSON null, so an explicit null is
          // passed to the constructor instead of the default.
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          vehicle = nullableTransitVehicleAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          polyline = nullableTransitPolylineAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          nextBlockTripId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
      }
    }
    reader.endObject()
    // Clearing all four bits from -1 removes 0x20 + 0x40 + 0x80 + 0x100 = 480, giving -481, which
    // means every optional field appeared in the JSON.
    if (mask0 == -481) {
      // All parameters with defaults are set, invoke the constructor directly
      return TransitTripDetailsOTP(
        tripId = tripId ?: throw Util.missingProperty("tripId", "tripId", reader),
        serviceDate = serviceDate ?: throw Util.missingProperty("serviceDate", "serviceDate", reader),
        alertIds = alertIds ?: throw Util.missingProperty("alertIds", "alertIds", reader),
        stopTimes = stopTimes ?: throw Util.missingProperty("stopTimes", "stopTimes", reader),
        mayRequireBooking = mayRequireBooking ?: throw Util.missingProperty("mayRequireBooking",
            "mayRequireBooking", reader),
        vertex = vertex,
        vehicle = vehicle,
        polyline = polyline,
        nextBlockTripId = nextBlockTripId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          TransitTripDetailsOTP::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, List::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, TransitVehicle::class.java, TransitPolyline::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
          }
      // The mask tells the constructor which defaults to apply. For example, JSON whose only
      // optional field is vertex gives mask0 = -1 and not 0x20 = -33, so vehicle, polyline and
      // nextBlockTripId take their defaults. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          tripId ?: throw Util.missingProperty("tripId", "tripId", reader),
          serviceDate ?: throw Util.missingProperty("serviceDate", "serviceDate", reader),
          alertIds ?: throw Util.missingProperty("alertIds", "alertIds", reader),
          stopTimes ?: throw Util.missingProperty("stopTimes", "stopTimes", reader),
          mayRequireBooking ?: throw Util.missingProperty("mayRequireBooking", "mayRequireBooking", reader),
          vertex,
          vehicle,
          polyline,
          nextBlockTripId,
          mask0,
          null,
      )
    }
  }

  /**
   * Writes every field in the same order as the option table, including optional fields that hold
   * null.
   */
  override fun toJson(writer: JsonWriter, value_: TransitTripDetailsOTP?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tripId")
    stringAdapter.toJson(writer, value_.tripId)
    writer.name("serviceDate")
    stringAdapter.toJson(writer, value_.serviceDate)
    writer.name("alertIds")
    listOfStringAdapter.toJson(writer, value_.alertIds)
    writer.name("stopTimes")
    listOfTransitTripStopTimeAdapter.toJson(writer, value_.stopTimes)
    writer.name("mayRequireBooking")
    booleanAdapter.toJson(writer, value_.mayRequireBooking)
    writer.name("vertex")
    nullableStringAdapter.toJson(writer, value_.vertex)
    writer.name("vehicle")
    nullableTransitVehicleAdapter.toJson(writer, value_.vehicle)
    writer.name("polyline")
    nullableTransitPolylineAdapter.toJson(writer, value_.polyline)
    writer.name("nextBlockTripId")
    nullableStringAdapter.toJson(writer, value_.nextBlockTripId)
    writer.endObject()
  }
}
