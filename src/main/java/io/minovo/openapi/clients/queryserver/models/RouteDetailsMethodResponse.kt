/*
 * Holds six required, non-null values, each bound by Moshi to the JSON key of the same name, with
 * data holding a single transit route-details entry.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RouteDetailsMethodResponse(
    @Json(name = "currentTime") val currentTime: Long,
    @Json(name = "version") val version: Int,
    @Json(name = "status") val status: Status,
    @Json(name = "code") val code: Int,
    @Json(name = "text") val text: String,
    @Json(name = "data") val data: TransitEntryWithReferencesTransitRouteDetails,
)
