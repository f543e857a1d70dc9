/*
 * Models one vehicle record from the query server as an immutable data class, with nested enums
 * for the fields whose values come from a fixed set of strings. Moshi's generated adapter reads
 * each JSON key named in @Json into the matching constructor parameter. Each enum field is
 * resolved by matching the JSON string against the @Json names on its constants. The type holds no
 * behaviour or shared state, and changed copies come from the data class copy method.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi code generation builds an adapter for this class at compile time. vehicleId, location,
 * deviated, lastUpdateTime and wheelchairAccessible are non-null and have no default, so a JSON
 * object that lacks any of them or holds null there fails to decode. congestionLevel has no
 * default but accepts null. Every later field falls back to null when it is absent.
 */
@JsonClass(generateAdapter = true)
data class TransitVehicle (

    @Json(name = "vehicleId")
    val vehicleId: kotlin.String,

    @Json(name = "location")
    val location: TransitCoordinatePoint,

    @Json(name = "deviated")
    val deviated: kotlin.Boolean,

    @Json(name = "lastUpdateTime")
    val lastUpdateTime: kotlin.Long,

    @Json(name = "congestionLevel")
    val congestionLevel: CongestionLevel?,

    @Json(name = "wheelchairAccessible")
    val wheelchairAccessible: kotlin.Boolean,

    @Json(name = "stopId")
    val stopId: kotlin.String? = null,

    @Json(name = "stopSequence")
    val stopSequence: kotlin.Int? = null,

    @Json(name = "routeId")
    val routeId: kotlin.String? = null,

    @Json(name = "bearing")
    val bearing: kotlin.Float? = null,

    @Json(name = "speed")
    val speed: kotlin.Float? = null,

    @Json(name = "serviceDate")
    val serviceDate: kotlin.String? = null,

    @Json(name = "licensePlate")
    val licensePlate: kotlin.String? = null,

    @Json(name = "label")
    val label: kotlin.String? = null,

    @Json(name = "model")
    val model: kotlin.String? = null,

    @Json(name = "stale")
    val stale: kotlin.Boolean? = null,

    @Json(name = "status")
    val status: Status? = null,

    @Json(name = "vehicleRouteType")
    val vehicleRouteType: VehicleRouteType? = null,

    @Json(name = "stopDistancePercent")
    val stopDistancePercent: kotlin.Int? = null,

    @Json(name = "occupancy")
    val occupancy: TransitVehicleOccupancy? = null,

    @Json(name = "capacity")
    val capacity: TransitVehicleOccupancy? = null,

    @Json(name = "extLabel")
    val extLabel: kotlin.String? = null,

    @Json(name = "busPhoneNumber")
    val busPhoneNumber: kotlin.String? = null,

    @Json(name = "driverName")
    val driverName: kotlin.String? = null,

    @Json(name = "blockId")
    val blockId: kotlin.String? = null,

    @Json(name = "extBlockId")
    val extBlockId: kotlin.String? = null,

    @Json(name = "delay")
    val delay: kotlin.String? = null,

    @Json(name = "delayStatus")
    val delayStatus: DelayStatus? = null,

    @Json(name = "tripId")
    val tripId: kotlin.String? = null,

    @Json(name = "vertex")
    val vertex: kotlin.String? = null,

    @Json(name = "style")
    val style: TransitVehicleStyle? = null,

    @Json(name = "minDistance")
    val minDistance: kotlin.Double? = null,

    @Json(name = "expectedDistance")
    val expectedDistance: kotlin.Double? = null

) {

    // The @Json name on each constant is what Moshi reads and writes. value repeats the same text,
    // so callers can get the wire string without going through the adapter.
    enum class CongestionLevel(val value: kotlin.String) {
        @Json(name = "UNKNOWN")
        UNKNOWN("UNKNOWN"),
        @Json(name = "CONGESTION")
        CONGESTION("CONGESTION");
    }

    // For example, the JSON string "STOPPED_AT" decodes to STOPPED_AT, whose value is also
    // "STOPPED_AT". A string that matches no constant's @Json name is not mapped to any of these
    // three constants.
    enum class Status(val value: kotlin.String) {
        @Json(name = "INCOMING_AT")
        INCOMING_AT("INCOMING_AT"),
        @Json(name = "STOPPED_AT")
        STOPPED_AT("STOPPED_AT"),
        @Json(name = "IN_TRANSIT_TO")
        IN_TRANSIT_TO("IN_TRANSIT_TO");
    }

    // Sixteen route kinds. Each constant's value equals its @Json name, so value and the
    // serialized form stay interchangeable only as long as both are edited together.
    enum class VehicleRouteType(val value: kotlin.String) {
        @Json(name = "BICYCLE")
        BICYCLE("BICYCLE"),
        @Json(name = "CAR")
        CAR("CAR"),
        @Json(name = "WALK")
        WALK("WALK"),
        @Json(name = "BUS")
        BUS("BUS"),
        @Json(name = "CABLE_CAR")
        CABLE_CAR("CABLE_CAR"),
        @Json(name = "COACH")
        COACH("COACH"),
        @Json(name = "FERRY")
        FERRY("FERRY"),
        @Json(name = "FUNICULAR")
        FUNICULAR("FUNICULAR"),
        @Json(name = "GONDOLA")
        GONDOLA("GONDOLA"),
        @Json(name = "RAIL")
        RAIL("RAIL"),
        @Json(name = "SUBURBAN_RAILWAY")
        SUBURBAN_RAILWAY("SUBURBAN_RAILWAY"),
        @Json(name = "SUBWAY")
        SUBWAY("SUBWAY"),
        @Json(name = "TRAM")
        TRAM("TRAM"),
        @Json(name = "TROLLEYBUS")
        TROLLEYBUS("TROLLEYBUS"),
        @Json(name = "LOCAL")
        LOCAL("LOCAL"),
        @Json(name = "TRANSIT")
        TRANSIT("TRANSIT");
    }

    // Decoded into delayStatus separately from the string-typed delay field, so the model does not
    // check that the two agree.
    enum class DelayStatus(val value: kotlin.String) {
        @Json(name = "WAITING")
        WAITING("WAITING"),
        @Json(name = "EARLY")
        EARLY("EARLY"),
        @Json(name = "ON_TIME")
        ON_TIME("ON_TIME"),
        @Json(name = "LATE")
        LATE("LATE");
    }

}
