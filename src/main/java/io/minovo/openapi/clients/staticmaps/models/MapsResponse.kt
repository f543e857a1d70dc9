/*
 * Top-level reply of the maps endpoint: a timestamp string and the list of map entries, both
 * required.
 */
package io.minovo.openapi.clients.staticmaps.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MapsResponse(

    @Json(name = "timestamp")
    val timestamp: kotlin.String,

    @Json(name = "items")
    val items: kotlin.collections.List<MapItem>
)
