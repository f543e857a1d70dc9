/*
 * Holds one stop of a transit trip as a Moshi model, with four required fields and seven optional
 * ones that default to null when absent.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitTripStopTime(
    @Json(name = "stopId")
    val stopId: kotlin.String,
    @Json(name = "stopHeadsign")
    val stopHeadsign: kotlin.String,
    @Json(name = "requiresBooking")
    val requiresBooking: kotlin.Boolean,
    @Json(name = "stopSequence")
    val stopSequence: kotlin.Int,
    @Json(name = "arrivalTime")
    val arrivalTime: kotlin.Long? = null,
    @Json(name = "departureTime")
    val departureTime: kotlin.Long? = null,
    @Json(name = "predictedArrivalTime")
    val predictedArrivalTime: kotlin.Long? = null,
    @Json(name = "predictedDepartureTime")
    val predictedDepartureTime: kotlin.Long? = null,
    @Json(name = "uncertain")
    val uncertain: kotlin.Boolean? = null,
    @Json(name = "shapeDistTraveled")
    val shapeDistTraveled: kotlin.Double? = null,
    @Json(name = "transfers")
    val transfers: kotlin.collections.List<TransitTransfer>? = null,
)
