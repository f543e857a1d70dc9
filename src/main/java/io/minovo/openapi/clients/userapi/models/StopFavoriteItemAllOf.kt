/*
 * Moshi model holding only a stop ID, read and written under the "stopId" key.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StopFavoriteItemAllOf (

    @Json(name = "stopId")
    val stopId: kotlin.String
)
