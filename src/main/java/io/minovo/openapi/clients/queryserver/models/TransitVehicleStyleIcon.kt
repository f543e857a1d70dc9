/*
 * Holds three optional icon strings, name, color and secondaryColor, each null when absent from
 * the JSON.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitVehicleStyleIcon(
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "color")
    val color: String? = null,
    @Json(name = "secondaryColor")
    val secondaryColor: String? = null
)
