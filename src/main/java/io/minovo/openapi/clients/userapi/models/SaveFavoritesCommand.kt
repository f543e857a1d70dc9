/*
 * Request body holding the favorite items to save; items is required and has no default.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveFavoritesCommand (

    @Json(name = "items")
    val items: kotlin.collections.List<FavoriteItem>

)
