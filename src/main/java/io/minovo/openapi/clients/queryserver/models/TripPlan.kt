/*
 * Holds one trip plan read from JSON: its instant, its start and end places, a usePatterns flag
 * and the list of itineraries.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class TripPlan(
    @Json(name = "date") val date: Instant,
    @Json(name = "from") val from: Place,
    @Json(name = "to") val to: Place,
    @Json(name = "usePatterns") val usePatterns: Boolean,
    @Json(name = "itineraries") val itineraries: List<Itinerary>
)
