/*
 * Holds a point of interest's identity, description and operational flag; openingHours alone is
 * optional and defaults to null when the JSON leaves it out.
 */
package io.minovo.openapi.clients.poiservice.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PoiProperties(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "type") val type: String,
    @Json(name = "description") val description: String,
    @Json(name = "operational") val operational: Boolean,
    @Json(name = "openingHours")
    val openingHours: OpeningHours? = null
)
