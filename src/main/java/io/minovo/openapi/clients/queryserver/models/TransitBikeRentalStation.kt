package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Information about bike rental stations
 *
 */
@JsonClass(generateAdapter = true)
data class TransitBikeRentalStation(
  /* Unique identifier for this station */
  @Json(name = "id") val id: String,
  /* Latitude of the station */
  @Json(name = "lat") val lat: Double,
  /* Longitude of the station */
  @Json(name = "lon") val lon: Double,
  /* Display name for this station */
  @Json(name = "name") val name: String,
  @Json(name = "code") val code: String,
  /* Number of bikes available at this station */
  @Json(name = "bikes") val bikes: Int,
  /* Number of spaces available at this station */
  @Json(name = "spaces") val spaces: Int,
  /* Type of bike rental station */
  @Json(name = "type") val type: String? = null,
  @Json(name = "style") val style: TransitBikeRentalStationStyle? = null
)
