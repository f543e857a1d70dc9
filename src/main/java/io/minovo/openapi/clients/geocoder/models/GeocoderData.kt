/*
 * Holds one geocoder result: session, result set and query strings, matched places and vehicles,
 * plus optional stop, route and alert id lists.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.minovo.openapi.clients.queryserver.models.TransitVehicle

/**
 * The three id lists default to null, so the JSON may omit them; the other five fields are
 * required.
 */
@JsonClass(generateAdapter = true)
data class GeocoderData(
  @Json(name = "session")
  val session: String,
  @Json(name = "resultSet")
  val resultSet: String,
  @Json(name = "query")
  val query: String,
  @Json(name = "places")
  val places: PlacesData,
  @Json(name = "vehicles")
  val vehicles: List<TransitVehicle>,
  @Json(name = "stopIds")
  val stopIds: List<StopIdItem>? = null,
  @Json(name = "routeIds")
  val routeIds: List<RouteIdItem>? = null,
  @Json(name = "alertIds")
  val alertIds: List<AlertIdItem>? = null
)
