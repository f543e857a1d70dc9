/*
 * Holds the six-field JSON envelope a query server returns for an alert search, with the current
 * time, version, status, code, text and transit search data.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlertSearchMethodResponse (
    @Json(name = "currentTime") val currentTime: kotlin.Long,
    @Json(name = "version") val version: kotlin.Int,
    @Json(name = "status") val status: Status,
    @Json(name = "code") val code: kotlin.Int,
    @Json(name = "text") val text: kotlin.String,
    @Json(name = "data") val data: TransitEntryWithReferencesTransitSearch
)
