/*
 * Holds five optional vehicle occupancy counts that are read from and written to JSON, each
 * defaulting to null when its key is absent.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitVehicleOccupancy(
    @Json(name = "adults")
    val adults: Int? = null,
    @Json(name = "children")
    val children: Int? = null,
    @Json(name = "strollers")
    val strollers: Int? = null,
    @Json(name = "wheelchairs")
    val wheelchairs: Int? = null,
    @Json(name = "other")
    val `other`: Int? = null
)
