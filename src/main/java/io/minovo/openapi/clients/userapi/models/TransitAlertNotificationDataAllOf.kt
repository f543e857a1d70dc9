/*
 * Moshi model with a required alert ID and optional lists of route and stop IDs, each defaulting
 * to null.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitAlertNotificationDataAllOf (

    @Json(name = "alertId")
    val alertId: kotlin.String,

    @Json(name = "routeIds")
    val routeIds: kotlin.collections.List<kotlin.String>? = null,

    @Json(name = "stopIds")
    val stopIds: kotlin.collections.List<kotlin.String>? = null
)
