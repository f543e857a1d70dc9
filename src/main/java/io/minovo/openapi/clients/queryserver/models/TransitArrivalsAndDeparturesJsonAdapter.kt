/*
 * Converts TransitArrivalsAndDepartures values to and from JSON objects with the five keys stopId,
 * routeIds, alertIds, nearbyStopIds and stopTimes. fromJson collects each key into a nullable
 * local in any order, skips unknown keys, and throws if a value is JSON null or a key is absent;
 * toJson writes the five keys in a fixed order and rejects a null value.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TransitArrivalsAndDeparturesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TransitArrivalsAndDepartures>() {
  /**
   * Positions 0 to 4 here are the when branch numbers in fromJson, so reordering this list without
   * reordering the branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("stopId", "routeIds", "alertIds",
      "nearbyStopIds", "stopTimes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "stopId")

  /**
   * One adapter serves routeIds, alertIds and nearbyStopIds, since all three are lists of strings.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "routeIds")

  private val listOfTransitScheduleStopTimeAdapter: JsonAdapter<List<TransitScheduleStopTime>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      TransitScheduleStopTime::class.java), emptySet(), "stopTimes")

  /**
   * Capacity 50 equals the built length: 21 for the prefix, 28 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("TransitArrivalsAndDepartures").append(')') }

  override fun fromJson(reader: JsonReader): TransitArrivalsAndDepartures {
    var stopId: String? = null
    var routeIds: List<String>? = null
    var alertIds: List<String>? = null
    var nearbyStopIds: List<String>? = null
    var stopTimes: List<TransitScheduleStopTime>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites its earlier value; an unmatched key returns -1 and stays
      // unconsumed until the skip branch below.
      when (reader.selectName(options)) {
        0 -> stopId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopId",
            "stopId", reader)
        1 -> routeIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("routeIds",
            "routeIds", reader)
        2 -> alertIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alertIds",
            "alertIds", reader)
        // As with every known key, an explicit null throws here, so an empty JSON array is the
        // only way to send no nearby stops.
        3 -> nearbyStopIds = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("nearbyStopIds", "nearbyStopIds", reader)
        4 -> stopTimes = listOfTransitScheduleStopTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("stopTimes", "stopTimes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are reported in parameter order, so an object holding only stopTimes fails on
    // stopId first.
    return TransitArrivalsAndDepartures(
        stopId = stopId ?: throw Util.missingProperty("stopId", "stopId", reader),
        routeIds = routeIds ?: throw Util.missingProperty("routeIds", "routeIds", reader),
        alertIds = alertIds ?: throw Util.missingProperty("alertIds", "alertIds", reader),
        nearbyStopIds = nearbyStopIds ?: throw Util.missingProperty("nearbyStopIds",
            "nearbyStopIds", reader),
        stopTimes = stopTimes ?: throw Util.missingProperty("stopTimes", "stopTimes", reader)
    )
  }

  /**
   * A null value throws NullPointerException; writing null requires the adapter's nullSafe
   * wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: TransitArrivalsAndDepartures?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, with the three string lists sharing
    // one adapter.
    writer.beginObject()
    writer.name("stopId")
    stringAdapter.toJson(writer, value_.stopId)
    writer.name("routeIds")
    listOfStringAdapter.toJson(writer, value_.routeIds)
    writer.name("alertIds")
    listOfStringAdapter.toJson(writer, value_.alertIds)
    writer.name("nearbyStopIds")
    listOfStringAdapter.toJson(writer, value_.nearbyStopIds)
    writer.name("stopTimes")
    listOfTransitScheduleStopTimeAdapter.toJson(writer, value_.stopTimes)
    writer.endObject()
  }
}
