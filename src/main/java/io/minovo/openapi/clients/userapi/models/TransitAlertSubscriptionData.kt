/*
 * Same shape as TransitAlertSubscription without the id. It has required stop ID, excluded effect
 * and time lists, and optional route and favorite IDs that default to null.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)

data class TransitAlertSubscriptionData (

    @Json(name = "stopIds")
    val stopIds: kotlin.collections.List<kotlin.String>,
    @Json(name = "excludedEffects")
    val excludedEffects: kotlin.collections.List<TransitAlertEffect>,
    @Json(name = "time")
    val time: kotlin.collections.List<TransitAlertSubscriptionTime>,
    @Json(name = "routeId")
    val routeId: kotlin.String? = null,
    @Json(name = "favoriteId")
    val favoriteId: kotlin.String? = null

)
