package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json

/**
 * One notification topic the user can switch on or off, as getNotificationTopics lists it.
 */
data class NotificationTopicItem(

    @Json(name = "id")
    val id: kotlin.String,

    @Json(name = "enabled")
    val enabled: kotlin.Boolean

)
