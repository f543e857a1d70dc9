/*
 * Favorite entry for a stop: implements the id and displayName of FavoriteItem, adds a required
 * stopId, and defaults displayName to null.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StopFavoriteItem (

    @Json(name = "id")
    override val id: kotlin.String,

    @Json(name = "stopId")
    val stopId: kotlin.String,

    @Json(name = "displayName")
    override val displayName: kotlin.String? = null

) :
    FavoriteItem
