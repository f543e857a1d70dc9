/*
 * Model carrying a purchase id, with an optional _dummy field required by NotificationData.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseNotificationData(
    @Json(name = "purchaseId") val purchaseId: kotlin.String,
    @Json(name = "_dummy") override val dummy: kotlin.String? = null
) : NotificationData
