/*
 * Moshi model for a transit alert's notification payload: a required alert ID, optional route and
 * stop ID lists, and a "_dummy" field overriding NotificationData's property.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitAlertNotificationData (

    @Json(name = "alertId")
    val alertId: kotlin.String,

    @Json(name = "_dummy")
    override val dummy: kotlin.String? = null,

    @Json(name = "routeIds")
    val routeIds: kotlin.collections.List<kotlin.String>? = null,

    @Json(name = "stopIds")
    val stopIds: kotlin.collections.List<kotlin.String>? = null

) : NotificationData
