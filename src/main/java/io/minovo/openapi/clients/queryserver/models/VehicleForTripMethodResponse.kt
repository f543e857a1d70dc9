/*
 * Holds a response envelope with a current time, version, status, numeric code, text message and a
 * TransitListEntryWithReferencesTransitVehicle data payload. Every field is required.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleForTripMethodResponse(
    @Json(name = "currentTime") val currentTime: Long,
    @Json(name = "version") val version: Int,
    @Json(name = "status") val status: Status,
    @Json(name = "code") val code: Int,
    @Json(name = "text") val text: String,
    @Json(name = "data") val data: TransitListEntryWithReferencesTransitVehicle
)
