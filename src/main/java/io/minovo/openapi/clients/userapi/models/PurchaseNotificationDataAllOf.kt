package io.minovo.openapi.clients.userapi.models

import y5.Json
import y5.JsonClass

/**
 * Carries only purchaseId. The adapter rejects a missing or null value.
 */
@JsonClass(generateAdapter = true)
data class PurchaseNotificationDataAllOf (

    @Json(name = "purchaseId")
    val purchaseId: kotlin.String

)
