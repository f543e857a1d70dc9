/*
 * Holds a required icon object plus two optional strings, color and textColor, that default to
 * null.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitVehicleStyle(
    @Json(name = "icon")
    val icon: TransitVehicleStyleIcon,
    @Json(name = "color")
    val color: String? = null,
    @Json(name = "textColor")
    val textColor: String? = null
)
