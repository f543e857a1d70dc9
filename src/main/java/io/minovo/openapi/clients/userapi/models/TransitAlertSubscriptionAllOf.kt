/*
 * Moshi model holding a single required string id.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)

data class TransitAlertSubscriptionAllOf (

    @Json(name = "id")
    val id: kotlin.String

)
