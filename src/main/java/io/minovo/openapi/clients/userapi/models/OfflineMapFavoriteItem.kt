/*
 * A FavoriteItem pointing at an offline map by mapId; displayName is optional and defaults to
 * null.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfflineMapFavoriteItem (

    /* Favorited item id */
    @Json(name = "id")
    override val id: String,

    @Json(name = "mapId")
    val mapId: String,

    /* Display name */
    @Json(name = "displayName")
    override val displayName: String? = null

) : FavoriteItem
