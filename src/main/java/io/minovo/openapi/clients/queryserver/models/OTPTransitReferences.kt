package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Referenced transit entities, keyed by id.
 */
@JsonClass(generateAdapter = true)
data class OTPTransitReferences (

    @Json(name = "agencies")
    val agencies: Map<String, TransitAgency>? = null,

    @Json(name = "routes")
    val routes: Map<String, TransitRoute>? = null,

    @Json(name = "stops")
    val stops: Map<String, TransitStop>? = null,

    @Json(name = "trips")
    val trips: Map<String, TransitTrip>? = null,

    @Json(name = "alerts")
    val alerts: Map<String, TransitAlert>? = null

)
