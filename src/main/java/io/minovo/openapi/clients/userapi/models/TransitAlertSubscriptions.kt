/*
 * Wraps a list of alert subscriptions under a single items JSON property.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitAlertSubscriptions (
    @Json(name="items") val items: List<TransitAlertSubscription>,
)
