/*
 * Holds the display style of a transit route for JSON through a Moshi generated adapter. Every
 * field is required except stop, which defaults to null when absent.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitRouteStyle (
        @Json(name = "color")
        val color: kotlin.String,
        @Json(name = "icon")
        val icon: TransitRouteStyleIcon,
        @Json(name = "vehicleIcon")
        val vehicleIcon: TransitVehicleStyleIcon,
        @Json(name = "groupId")
        val groupId: kotlin.Int,
        @Json(name = "stop")
        val stop: TransitStopStyle? = null
)
