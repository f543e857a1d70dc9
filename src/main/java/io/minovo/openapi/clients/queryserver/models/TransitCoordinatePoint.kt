/*
 * Holds a latitude and longitude pair as Float values mapped from the JSON keys "lat" and "lon".
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitCoordinatePoint(
    @param:Json(name = "lat") val lat: Float,
    @param:Json(name = "lon") val lon: Float,
)
