/*
 * Route favorite with a required id and routeId plus an optional display name and stop id list. id
 * and displayName override FavoriteItem members.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RouteFavoriteItem (

    @Json(name = "id")
    override val id: kotlin.String,

    @Json(name = "routeId")
    val routeId: kotlin.String,

    @Json(name = "displayName")
    override val displayName: kotlin.String? = null,

    @Json(name = "stopIds")
    val stopIds: kotlin.collections.List<kotlin.String>? = null

) : FavoriteItem
