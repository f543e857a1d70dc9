/*
 * Holds an alert route's id and its list of patterns; both must be present and non-null on the
 * wire.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitAlertRoute(

    @Json(name = "id")
    val id: String,

    @Json(name = "patterns")
    val patterns: List<TransitAlertRoutePattern>

)
