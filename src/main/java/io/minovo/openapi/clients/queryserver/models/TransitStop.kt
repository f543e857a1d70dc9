package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Parameters without a default must always be supplied, while every nullable one defaults to null,
 * so a stop built from only the first nine values has no vertex, codes, parent station, type or
 * alerts. As a data class, equality compares every property, including both lists element by
 * element.
 */
@JsonClass(generateAdapter = true)
data class TransitStop(

    /** Identifier of the stop */
    @Json(name = "id")
    val id: String,

    /** Latitude */
    @Json(name = "lat")
    val lat: Double,

    /** Longitude */
    @Json(name = "lon")
    val lon: Double,

    /** Name of the stop */
    @Json(name = "name")
    val name: String,

    /** Direction of travel */
    @Json(name = "direction")
    val direction: String,

    /** Location type */
    @Json(name = "locationType")
    val locationType: Int,

    /** Indicates whether wheelchair boarding is possible for this transit stop */
    @Json(name = "wheelchairBoarding")
    val wheelchairBoarding: Boolean,

    /** IDs of the routes that stop at this transit stop */
    @Json(name = "routeIds")
    val routeIds: List<String>,

    /** Style data of the stop */
    @Json(name = "style")
    val style: TransitStopStyle,

    /** ID of the vertex the stop is located on */
    @Json(name = "vertex")
    val vertex: String? = null,

    /** Local name of the stop */
    @Json(name = "localName")
    val localName: String? = null,

    /** Name of the locality that the stop is located in */
    @Json(name = "localityName")
    val localityName: String? = null,

    /** Stop code */
    @Json(name = "code")
    val code: String? = null,

    /** Platform code of the stop */
    @Json(name = "platformCode")
    val platformCode: String? = null,

    /** Description of the stop */
    @Json(name = "description")
    val description: String? = null,

    /** Location sub-type */
    @Json(name = "locationSubType")
    val locationSubType: String? = null,

    /** ID of the parent station */
    @Json(name = "parentStationId")
    val parentStationId: String? = null,

    @Json(name = "type")
    val type: Type? = null,

    /** The mode type used for coloring the stop */
    @Json(name = "stopColorType")
    val stopColorType: String? = null,

    /** IDs of the alerts that affect this transit stop */
    @Json(name = "alertIds")
    val alertIds: List<String>? = null
) {
    /**
     * Each constant's value and the name in its annotation repeat the constant's own name exactly,
     * e.g. SUBURBAN_RAILWAY carries "SUBURBAN_RAILWAY" in both places. A new constant must keep
     * all three strings identical.
     */
    enum class Type(val value: String) {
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
}
