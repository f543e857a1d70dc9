/*
 * Holds a stop's schedules for a service date, along with route, nearby-stop and alert ids, and
 * has a Moshi-generated JSON adapter.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is non-null and has no default, so each key must be present and non-null in the
 * JSON.
 */
@JsonClass(generateAdapter = true)
data class TransitSchedule(
  @Json(name = "stopId")
  val stopId: kotlin.String,
  @Json(name = "serviceDate")
  val serviceDate: kotlin.String,
  @Json(name = "date")
  val date: kotlin.String,
  @Json(name = "routeIds")
  val routeIds: kotlin.collections.List<kotlin.String>,
  @Json(name = "nearbyStopIds")
  val nearbyStopIds: kotlin.collections.List<kotlin.String>,
  @Json(name = "alertIds")
  val alertIds: kotlin.collections.List<kotlin.String>,
  @Json(name = "schedules")
  val schedules: kotlin.collections.List<TransitRouteSchedule>
)
