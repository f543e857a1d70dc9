package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This will list all the unique arrivals & departures at a specified stop location.
 *
 */
@JsonClass(generateAdapter = true)
data class TransitArrivalsAndDepartures(
  @Json(name = "stopId") val stopId: String,
  @Json(name = "routeIds") val routeIds: List<String>,
  @Json(name = "alertIds") val alertIds: List<String>,
  @Json(name = "nearbyStopIds") val nearbyStopIds: List<String>,
  @Json(name = "stopTimes") val stopTimes: List<TransitScheduleStopTime>
)
