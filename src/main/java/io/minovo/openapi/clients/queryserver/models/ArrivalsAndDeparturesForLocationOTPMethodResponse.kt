/*
 * Holds the same six-field response envelope as the alert search response, but its data carries a
 * transit list of departure groups for the arrivals and departures method.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArrivalsAndDeparturesForLocationOTPMethodResponse (
    @Json(name = "currentTime") val currentTime: kotlin.Long,
    @Json(name = "version") val version: kotlin.Int,
    @Json(name = "status") val status: Status,
    @Json(name = "code") val code: kotlin.Int,
    @Json(name = "text") val text: kotlin.String,
    @Json(name = "data") val data: TransitListEntryWithReferencesTransitDepartureGroup
)
