/*
 * Immutable model with a required routeId and an optional list of stop ids that defaults to null.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RouteFavoriteItemAllOf (

    @Json(name = "routeId")
    val routeId: kotlin.String,

    @Json(name = "stopIds")
    val stopIds: kotlin.collections.List<kotlin.String>? = null

)
