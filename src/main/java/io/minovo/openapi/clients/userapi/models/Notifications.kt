/*
 * Holds one page of NotificationItem values with offset, limit and total, all required by the
 * generated adapter.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Notifications (

    @Json(name = "list")
    val list: List<NotificationItem>,

    @Json(name = "offset")
    val offset: Int,

    @Json(name = "limit")
    val limit: Int,

    @Json(name = "total")
    val total: Int

)
