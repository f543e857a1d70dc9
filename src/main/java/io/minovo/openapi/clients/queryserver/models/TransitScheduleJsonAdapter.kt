/*
 * Converts a TransitSchedule to and from a JSON object whose seven members are all required and
 * non-null: three strings, three string lists and a list of TransitRouteSchedule. fromJson reads
 * keys in any order into nullable locals, skips names it does not know, and checks for missing
 * keys only after endObject. toJson writes all seven keys in the order of the options table. The
 * three delegate adapters are looked up from Moshi once, at construction. Element conversion for
 * the schedule list depends on whatever adapter Moshi supplies for TransitRouteSchedule.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class TransitScheduleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TransitSchedule>() {
  /**
   * selectName returns the position of the name in this table, from 0 to 6, and the when in
   * fromJson relies on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("stopId", "serviceDate",
      "date", "routeIds", "nearbyStopIds", "alertIds", "schedules")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "stopId")

  /**
   * One adapter serves routeIds, nearbyStopIds and alertIds alike.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "routeIds")

  private val listOfTransitRouteScheduleAdapter: JsonAdapter<List<TransitRouteSchedule>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TransitRouteSchedule::class.java),
      emptySet(), "schedules")

  /**
   * The capacity is exact: 21 characters for the prefix, 15 for the type name and 1 for the
   * parenthesis make 37.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TransitSchedule").append(')')
  }

  override fun fromJson(reader: JsonReader): TransitSchedule {
    var stopId: String? = null
    var serviceDate: String? = null
    var date: String? = null
    var routeIds: List<String>? = null
    var nearbyStopIds: List<String>? = null
    var alertIds: List<String>? = null
    var schedules: List<TransitRouteSchedule>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A name that is not in options gives -1, which the branch below handles.
      when (reader.selectName(options)) {
        0 -> stopId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("stopId", "stopId",
            reader)
        1 -> serviceDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("serviceDate",
            "serviceDate", reader)
        2 -> date = stringAdapter.fromJson(reader) ?: throw unexpectedNull("date", "date", reader)
        3 -> routeIds = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("routeIds",
            "routeIds", reader)
        // An empty array is accepted as an empty list; only a JSON null throws.
        4 -> nearbyStopIds = listOfStringAdapter.fromJson(reader) ?: throw
            unexpectedNull("nearbyStopIds", "nearbyStopIds", reader)
        5 -> alertIds = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("alertIds",
            "alertIds", reader)
        6 -> schedules = listOfTransitRouteScheduleAdapter.fromJson(reader) ?: throw
            unexpectedNull("schedules", "schedules", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The Elvis checks run in argument order, so if both stopId and date are absent, the error
    // names stopId.
    return TransitSchedule(
        stopId = stopId ?: throw missingProperty("stopId", "stopId", reader),
        serviceDate = serviceDate ?: throw missingProperty("serviceDate", "serviceDate", reader),
        date = date ?: throw missingProperty("date", "date", reader),
        routeIds = routeIds ?: throw missingProperty("routeIds", "routeIds", reader),
        nearbyStopIds = nearbyStopIds ?: throw missingProperty("nearbyStopIds", "nearbyStopIds",
            reader),
        alertIds = alertIds ?: throw missingProperty("alertIds", "alertIds", reader),
        schedules = schedules ?: throw missingProperty("schedules", "schedules", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TransitSchedule?) {
    // Writing nullable values needs the nullSafe wrapper, which handles null before this method is
    // reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // An empty list is written as an empty array rather than omitted.
    writer.beginObject()
    writer.name("stopId")
    stringAdapter.toJson(writer, value_.stopId)
    writer.name("serviceDate")
    stringAdapter.toJson(writer, value_.serviceDate)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("routeIds")
    listOfStringAdapter.toJson(writer, value_.routeIds)
    writer.name("nearbyStopIds")
    listOfStringAdapter.toJson(writer, value_.nearbyStopIds)
    writer.name("alertIds")
    listOfStringAdapter.toJson(writer, value_.alertIds)
    writer.name("schedules")
    listOfTransitRouteScheduleAdapter.toJson(writer, value_.schedules)
    writer.endObject()
  }
}
