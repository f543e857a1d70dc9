/*
 * Describes one trip on one service date as a Moshi-mapped value that nests stop times, vehicle
 * and polyline models.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing or null alertIds or stopTimes fails parsing, whereas an empty array is accepted.
 */
@JsonClass(generateAdapter = true)
data class TransitTripDetailsOTP(
    @Json(name = "tripId") val tripId: String,
    @Json(name = "serviceDate") val serviceDate: String,
    @Json(name = "alertIds") val alertIds: List<String>,
    @Json(name = "stopTimes") val stopTimes: List<TransitTripStopTime>,
    @Json(name = "mayRequireBooking") val mayRequireBooking: Boolean,
    @Json(name = "vertex") val vertex: String? = null,
    @Json(name = "vehicle") val vehicle: TransitVehicle? = null,
    @Json(name = "polyline") val polyline: TransitPolyline? = null,
    @Json(name = "nextBlockTripId") val nextBlockTripId: String? = null
)
