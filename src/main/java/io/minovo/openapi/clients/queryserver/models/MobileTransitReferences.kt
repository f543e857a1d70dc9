/*
 * Groups lists of agencies, routes, stops, trips and alerts into one object. Each list is
 * optional, so an absent key leaves that property null rather than an empty list.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobileTransitReferences(
        @Json(name = "agencies")
        val agencies: List<TransitAgency>? = null,
        @Json(name = "routes")
        val routes: List<TransitRoute>? = null,
        @Json(name = "stops")
        val stops: List<TransitStop>? = null,
        @Json(name = "trips")
        val trips: List<TransitTrip>? = null,
        @Json(name = "alerts")
        val alerts: List<TransitAlert>? = null
)
