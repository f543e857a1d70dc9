/*
 * Freetext variant of NotificationData: optional image and url strings, plus the dummy property
 * the interface requires, all defaulting to null.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreetextNotificationData (

    @Json(name = "_dummy")
    override val dummy: kotlin.String? = null,

    @Json(name = "image")
    val image: kotlin.String? = null,

    @Json(name = "url")
    val url: kotlin.String? = null

) : NotificationData
