/*
 * Holds one transit trip as an immutable value that Moshi reads from and writes to JSON under the
 * key named in each Json annotation.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter fails when any of the first seven fields is missing or null, while
 * absent optional keys keep their null defaults; extBlockId still round-trips even though Kotlin
 * code that uses it gets a deprecation warning.
 */
@JsonClass(generateAdapter = true)
data class TransitTrip(
    @Json(name = "id") val id: String,
    @Json(name = "routeId") val routeId: String,
    @Json(name = "shapeId") val shapeId: String,
    @Json(name = "tripHeadsign") val tripHeadsign: String,
    @Json(name = "serviceId") val serviceId: String,
    @Json(name = "bikesAllowed") val bikesAllowed: Boolean,
    @Json(name = "wheelchairAccessible") val wheelchairAccessible: Boolean,
    @Json(name = "blockId") val blockId: String? = null,
    @Deprecated(message = "This property is deprecated.")
    @Json(name = "extBlockId") val extBlockId: String? = null,
    @Json(name = "vehicleBlockId") val vehicleBlockId: String? = null,
    @Json(name = "driverBlockId") val driverBlockId: String? = null,
    @Json(name = "tripShortName") val tripShortName: String? = null,
    @Json(name = "serviceDesc") val serviceDesc: String? = null,
    @Json(name = "directionId") val directionId: String? = null,
    @Json(name = "innerInternal") val innerInternal: Boolean? = null
)
