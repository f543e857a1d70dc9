/*
 * Holds four required lists of agency, alert, route and stop IDs, each bound to the JSON key of
 * the same name.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferencesMethodErrors(
    @Json(name = "agencyIds") val agencyIds: List<String>,
    @Json(name = "alertIds") val alertIds: List<String>,
    @Json(name = "routeIds") val routeIds: List<String>,
    @Json(name = "stopIds") val stopIds: List<String>,
)
