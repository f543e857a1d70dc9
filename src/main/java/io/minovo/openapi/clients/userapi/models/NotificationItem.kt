package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json

/**
 * One notification of the user's list, with its payload.
 */
data class NotificationItem(

    @Json(name = "id")
    val id: kotlin.String,

    @Json(name = "data")
    val data: NotificationData? = null

)
