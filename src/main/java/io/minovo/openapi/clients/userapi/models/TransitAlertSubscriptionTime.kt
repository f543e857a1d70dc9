/*
 * Holds one time window of an alert subscription: a day type plus integer from and to values.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitAlertSubscriptionTime (
    @Json(name="day") val day: DayType,
    @Json(name="from") val from: Int,
    @Json(name="to") val to: Int,
)
