package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Polyline.
 */
@JsonClass(generateAdapter = true)
data class TransitPolyline(
    @Json(name = "levels")
    val levels: String,
    @Json(name = "points")
    val points: String,
    @Json(name = "length")
    val length: Int
)
