package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The user's setting for one notification topic; both fields are required.
 */
@JsonClass(generateAdapter = true)
data class NotificationTopic(

    @Json(name = "id")
    val id: kotlin.String,

    @Json(name = "enabled")
    val enabled: kotlin.Boolean

)
