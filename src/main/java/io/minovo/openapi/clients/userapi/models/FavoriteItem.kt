/*
 * Common shape of a favorite entry: a required JSON id and an optional display name.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json

interface FavoriteItem{

    @Json(name = "id")
    val id: kotlin.String

    val displayName: kotlin.String?

}
