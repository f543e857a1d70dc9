/*
 * Holds three required place lists, keyed otp, bkk and osm; generateAdapter makes Moshi use
 * PlacesDataJsonAdapter.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlacesData(
    @Json(name = "otp")
    val otp: List<PlaceData>,
    @Json(name = "bkk")
    val bkk: List<PlaceData>,
    @Json(name = "osm")
    val osm: List<PlaceData>
)
