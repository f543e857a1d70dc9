/*
 * Holds a bike rental station's style, which wraps one required icon object.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitBikeRentalStationStyle(
    @param:Json(name = "icon") val icon: TransitBikeRentalStationStyleIcon,
)
