/*
 * Moshi-serializable model of one transit alert subscription. It holds a required list of stop
 * IDs, the excluded effects, the time entries and an id, plus optional route and favorite IDs that
 * default to null when absent from JSON.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)

data class TransitAlertSubscription (

    @Json(name = "stopIds")
    val stopIds: kotlin.collections.List<kotlin.String>,
    @Json(name = "excludedEffects")
    val excludedEffects: kotlin.collections.List<TransitAlertEffect>,
    @Json(name = "time")
    val time: kotlin.collections.List<TransitAlertSubscriptionTime>,
    @Json(name = "id")
    val id: kotlin.String,
    @Json(name = "routeId")
    val routeId: kotlin.String? = null,
    @Json(name = "favoriteId")
    val favoriteId: kotlin.String? = null

)
