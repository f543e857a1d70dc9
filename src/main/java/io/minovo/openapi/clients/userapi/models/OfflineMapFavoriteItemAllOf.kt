/*
 * Holds only a mapId string, serialized under the key mapId.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfflineMapFavoriteItemAllOf (

    @Json(name = "mapId")
    val mapId: String

)
