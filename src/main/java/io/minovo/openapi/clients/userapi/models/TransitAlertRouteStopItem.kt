package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Slim wire shape for a single stop on an alert route: only `id` and `name`.
 */
@JsonClass(generateAdapter = true)
data class TransitAlertRouteStopItem(

    @Json(name = "id")
    val id: String,

    @Json(name = "name")
    val name: String

)
