package io.minovo.openapi.clients.queryserver.models

import y5.g_2
import y5.i_2

/**
 * Parameters without a default must always be supplied, while every nullable one defaults to null,
 * so a stop built from only the first nine values has no vertex, codes, parent station, type or
 * alerts. As a data class, equality compares every property, including both lists element by
 * element.
 */
@i_2(generateAdapter = true)
data class TransitStop(

    /** Identifier of the stop */
    @g_2(name = "id")
    val id: String,

    /** Latitude */
    @g_2(name = "lat")
    val lat: Double,

    /** Longitude */
    @g_2(name = "lon")
    val lon: Double,

    /** Name of the stop */
    @g_2(name = "name")
    val name: String,

    /** Direction of travel */
    @g_2(name = "direction")
    val direction: String,

    /** Location type */
    @g_2(name = "locationType")
    val locationType: Int,

    /** Indicates whether wheelchair boarding is possible for this transit stop */
    @g_2(name = "wheelchairBoarding")
    val wheelchairBoarding: Boolean,

    /** IDs of the routes that stop at this transit stop */
    @g_2(name = "routeIds")
    val routeIds: List<String>,

    /** Style data of the stop */
    @g_2(name = "style")
    val style: TransitStopStyle,

    /** ID of the vertex the stop is located on */
    @g_2(name = "vertex")
    val vertex: String? = null,

    /** Local name of the stop */
    @g_2(name = "localName")
    val localName: String? = null,

    /** Name of the locality that the stop is located in */
    @g_2(name = "localityName")
    val localityName: String? = null,

    /** Stop code */
    @g_2(name = "code")
    val code: String? = null,

    /** Platform code of the stop */
    @g_2(name = "platformCode")
    val platformCode: String? = null,

    /** Description of the stop */
    @g_2(name = "description")
    val description: String? = null,

    /** Location sub-type */
    @g_2(name = "locationSubType")
    val locationSubType: String? = null,

    /** ID of the parent station */
    @g_2(name = "parentStationId")
    val parentStationId: String? = null,

    @g_2(name = "type")
    val type: Type? = null,

    /** The mode type used for coloring the stop */
    @g_2(name = "stopColorType")
    val stopColorType: String? = null,

    /** IDs of the alerts that affect this transit stop */
    @g_2(name = "alertIds")
    val alertIds: List<String>? = null
) {
    /**
     * Each constant's value and the name in its annotation repeat the constant's own name exactly,
     * e.g. SUBURBAN_RAILWAY carries "SUBURBAN_RAILWAY" in both places. A new constant must keep
     * all three strings identical.
     */
    enum class Type(val value: String) {
        @g_2(name = "BICYCLE")
        BICYCLE("BICYCLE"),
        @g_2(name = "CAR")
        CAR("CAR"),
        @g_2(name = "WALK")
        WALK("WALK"),
        @g_2(name = "BUS")
        BUS("BUS"),
        @g_2(name = "CABLE_CAR")
        CABLE_CAR("CABLE_CAR"),
        @g_2(name = "COACH")
        COACH("COACH"),
        @g_2(name = "FERRY")
        FERRY("FERRY"),
        @g_2(name = "FUNICULAR")
        FUNICULAR("FUNICULAR"),
        @g_2(name = "GONDOLA")
        GONDOLA("GONDOLA"),
        @g_2(name = "RAIL")
        RAIL("RAIL"),
        @g_2(name = "SUBURBAN_RAILWAY")
        SUBURBAN_RAILWAY("SUBURBAN_RAILWAY"),
        @g_2(name = "SUBWAY")
        SUBWAY("SUBWAY"),
        @g_2(name = "TRAM")
        TRAM("TRAM"),
        @g_2(name = "TROLLEYBUS")
        TROLLEYBUS("TROLLEYBUS"),
        @g_2(name = "LOCAL")
        LOCAL("LOCAL"),
        @g_2(name = "TRANSIT")
        TRANSIT("TRANSIT");
    }
}
