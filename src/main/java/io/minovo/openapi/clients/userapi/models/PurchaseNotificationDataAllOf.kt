/*
 * Immutable model carrying one required purchase identifier, mapped to the JSON key "purchaseId".
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseNotificationDataAllOf (

    @Json(name = "purchaseId")
    val purchaseId: kotlin.String

)
