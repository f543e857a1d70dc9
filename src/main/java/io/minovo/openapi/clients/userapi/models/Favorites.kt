/*
 * Favorites payload: a required last-modified instant and the list of entries, both non-null.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class Favorites (

    @Json(name = "lastModified")
    val lastModified: Instant,

    @Json(name = "list")
    val list: List<FavoriteItem>

)
