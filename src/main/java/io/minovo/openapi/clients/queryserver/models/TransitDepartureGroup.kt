/*
 * Immutable value holding a route id, a headsign and a list of stop times, all required and
 * non-null under their own JSON key names.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TransitDepartureGroup (
    @Json(name = "routeId")
    val routeId: kotlin.String,
    @Json(name = "headsign")
    val headsign: kotlin.String,
    @Json(name = "stopTimes")
    val stopTimes: kotlin.collections.List<TransitScheduleStopTime>
)
