/*
 * Holds a style icon's required name, mapped from the JSON key "name".
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitBikeRentalStationStyleIcon(
    @param:Json(name = "name") val name: String,
)
