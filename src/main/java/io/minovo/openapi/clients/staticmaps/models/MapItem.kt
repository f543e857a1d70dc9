/*
 * Holds one map entry decoded from JSON, with five required string fields whose JSON names match
 * the property names.
 */
package io.minovo.openapi.clients.staticmaps.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MapItem(

    @Json(name = "id")
    val id: kotlin.String,

    @Json(name = "name")
    val name: kotlin.String,

    @Json(name = "type")
    val type: kotlin.String,

    @Json(name = "url")
    val url: kotlin.String,

    @Json(name = "modified")
    val modified: kotlin.String
)
