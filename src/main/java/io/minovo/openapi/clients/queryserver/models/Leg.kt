/*
 * Holds one leg of a trip as a Moshi data class, mapping each JSON key named in @Json onto the
 * property of the same name. Decoding runs one way: Moshi reads the JSON object, builds the nested
 * values such as Place, EncodedPolylineBean, ElevationPoint and WalkStep with their own adapters,
 * and then calls the constructor. No state is shared. The only ordering need is that every adapter
 * is registered before decoding. Moshi has no built-in adapter for java.time.Instant, so startTime
 * and endTime can be read only after one is added to the Moshi builder.
 */
package io.minovo.openapi.clients.queryserver.models

import java.time.Instant
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi codegen builds this class's adapter at compile time. The
 * sixteen properties from startTime through transitLeg are non-null and have no default, so a JSON
 * object that omits any of them, or gives it as null, fails with a JsonDataException. All later
 * properties are optional, and an absent key keeps its default. For example, onBoardAccess becomes
 * false when the key is missing but null when the JSON says null, while the other optional fields
 * end up null either way. Equality, hashCode and copy cover every property, including the lists.
 */
@JsonClass(generateAdapter = true)
data class Leg (

    @Json(name = "startTime")
    val startTime: Instant,

    @Json(name = "endTime")
    val endTime: Instant,

    @Json(name = "departureDelay")
    val departureDelay: kotlin.Int,

    @Json(name = "arrivalDelay")
    val arrivalDelay: kotlin.Int,

    @Json(name = "realTime")
    val realTime: Boolean,

    @Json(name = "distance")
    val distance: kotlin.Double,

    @Json(name = "pathway")
    val pathway: Boolean,

    @Json(name = "mode")
    val mode: TraverseMode,

    @Json(name = "agencyTimeZoneOffset")
    val agencyTimeZoneOffset: kotlin.Int,

    @Json(name = "from")
    val from: Place,

    @Json(name = "to")
    val to: Place,

    @Json(name = "legGeometry")
    val legGeometry: EncodedPolylineBean,

    @Json(name = "alertIds")
    val alertIds: kotlin.collections.List<kotlin.String>,

    @Json(name = "generalizedCost")
    val generalizedCost: kotlin.Int,

    @Json(name = "duration")
    val duration: kotlin.Long,

    @Json(name = "transitLeg")
    val transitLeg: Boolean,

    @Json(name = "agencyName")
    val agencyName: kotlin.String? = null,

    @Json(name = "agencyUrl")
    val agencyUrl: kotlin.String? = null,

    @Json(name = "routeColor")
    val routeColor: kotlin.String? = null,

    @Json(name = "routeType")
    val routeType: kotlin.Int? = null,

    @Json(name = "routeId")
    val routeId: kotlin.String? = null,

    @Json(name = "routeTextColor")
    val routeTextColor: kotlin.String? = null,

    @Json(name = "transferFromPreviousTrip")
    val transferFromPreviousTrip: kotlin.Boolean? = null,

    @Json(name = "staySeated")
    val staySeated: kotlin.Boolean? = null,

    @Json(name = "interlineWithPreviousLeg")
    val interlineWithPreviousLeg: kotlin.Boolean? = null,

    @Json(name = "tripShortName")
    val tripShortName: kotlin.String? = null,

    @Json(name = "tripBlockId")
    val tripBlockId: kotlin.String? = null,

    @Json(name = "headsign")
    val headsign: kotlin.String? = null,

    @Json(name = "agencyId")
    val agencyId: kotlin.String? = null,

    @Json(name = "tripId")
    val tripId: kotlin.String? = null,

    @Json(name = "serviceDate")
    val serviceDate: kotlin.String? = null,

    @Json(name = "unknownGeometry")
    val unknownGeometry: kotlin.Boolean? = null,

    @Json(name = "legElevation")
    val legElevation: kotlin.collections.List<ElevationPoint>? = null,

    @Json(name = "routeShortName")
    val routeShortName: kotlin.String? = null,

    @Json(name = "routeLongName")
    val routeLongName: kotlin.String? = null,

    @Json(name = "boardRule")
    val boardRule: kotlin.String? = null,

    @Json(name = "alightRule")
    val alightRule: kotlin.String? = null,

    @Json(name = "rentedBike")
    val rentedBike: kotlin.Boolean? = null,

    @Json(name = "transitBike")
    val transitBike: kotlin.Boolean? = null,

    @Json(name = "wait")
    val wait: WaitTime? = null,

    @Json(name = "routeIds")
    val routeIds: kotlin.collections.List<kotlin.String>? = null,

    @Json(name = "tripIds")
    val tripIds: kotlin.collections.List<kotlin.String>? = null,

    @Json(name = "hasAlertInPattern")
    val hasAlertInPattern: kotlin.Boolean? = null,

    @Json(name = "requiresBooking")
    val requiresBooking: kotlin.Boolean? = null,

    @Json(name = "onBoardAccess")
    val onBoardAccess: kotlin.Boolean? = false,

    @Json(name = "vertex")
    val vertex: kotlin.String? = null,

    @Json(name = "timeZone")
    val timeZone: LegTimeZone? = null,

    @Json(name = "intermediateStops")
    val intermediateStops: kotlin.collections.List<Place>? = null,

    @Json(name = "steps")
    val steps: kotlin.collections.List<WalkStep>? = null

)
