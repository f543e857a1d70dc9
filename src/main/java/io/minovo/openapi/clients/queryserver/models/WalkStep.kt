/*
 * Models one walk step for Moshi code generation. It has eight required fields and six optional
 * fields that default to null, plus three nested enums whose JSON names equal their constant
 * names. Unlike WalkProfile, these enums have no encode or decode helpers, so conversion relies on
 * the @Json names alone.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Because some parameters have defaults, a generated adapter falls back to a defaults constructor
 * with a bit mask whenever any of them is absent, as WalkDisplayedLegJsonAdapter does for first
 * and last. Required fields such as geometry throw if they are missing.
 */
@JsonClass(generateAdapter = true)
data class WalkStep (

    @Json(name = "distance") val distance: Double,

    @Json(name = "streetName") val streetName: String,

    @Json(name = "stayOn") val stayOn: Boolean,

    @Json(name = "area") val area: Boolean,

    @Json(name = "bogusName") val bogusName: Boolean,

    @Json(name = "lon") val lon: Double,

    @Json(name = "lat") val lat: Double,

    @Json(name = "geometry") val geometry: EncodedPolylineBean,

    @Json(name = "relativeDirection") val relativeDirection: WalkStep.RelativeDirection? = null,

    @Json(name = "absoluteDirection") val absoluteDirection: WalkStep.AbsoluteDirection? = null,

    @Json(name = "exit") val exit: String? = null,

    @Json(name = "bicycleStreetDirection") val bicycleStreetDirection: WalkStep.BicycleStreetDirection? = null,

    @Json(name = "bicycleCategory") val bicycleCategory: BikeStreetCategory? = null,

    @Json(name = "walkingBike") val walkingBike: Boolean? = null
) {

    /**
     * Values: DEPART,HARD_LEFT,LEFT,SLIGHTLY_LEFT,CONTINUE,SLIGHTLY_RIGHT,RIGHT,HARD_RIGHT,CIRCLE_CLOCKWISE,CIRCLE_COUNTERCLOCKWISE,ELEVATOR,UTURN_LEFT,UTURN_RIGHT
     */
    enum class RelativeDirection(val value: String) {

        @Json(name = "DEPART")
        DEPART("DEPART"),

        @Json(name = "HARD_LEFT")
        HARD_LEFT("HARD_LEFT"),

        @Json(name = "LEFT")
        LEFT("LEFT"),

        @Json(name = "SLIGHTLY_LEFT")
        SLIGHTLY_LEFT("SLIGHTLY_LEFT"),

        @Json(name = "CONTINUE")
        CONTINUE("CONTINUE"),

        @Json(name = "SLIGHTLY_RIGHT")
        SLIGHTLY_RIGHT("SLIGHTLY_RIGHT"),

        @Json(name = "RIGHT")
        RIGHT("RIGHT"),

        @Json(name = "HARD_RIGHT")
        HARD_RIGHT("HARD_RIGHT"),

        @Json(name = "CIRCLE_CLOCKWISE")
        CIRCLE_CLOCKWISE("CIRCLE_CLOCKWISE"),

        @Json(name = "CIRCLE_COUNTERCLOCKWISE")
        CIRCLE_COUNTERCLOCKWISE("CIRCLE_COUNTERCLOCKWISE"),

        @Json(name = "ELEVATOR")
        ELEVATOR("ELEVATOR"),

        @Json(name = "UTURN_LEFT")
        UTURN_LEFT("UTURN_LEFT"),

        @Json(name = "UTURN_RIGHT")
        UTURN_RIGHT("UTURN_RIGHT")
    }

    /**
     * Values: NORTH,NORTHEAST,EAST,SOUTHEAST,SOUTH,SOUTHWEST,WEST,NORTHWEST
     */
    enum class AbsoluteDirection(val value: String) {

        /**
         * An absolute direction that is absent or null stays null. An unknown string in JSON makes
         * Moshi's enum adapter throw rather than map to null.
         */
        @Json(name = "NORTH")
        NORTH("NORTH"),

        @Json(name = "NORTHEAST")
        NORTHEAST("NORTHEAST"),

        @Json(name = "EAST")
        EAST("EAST"),

        @Json(name = "SOUTHEAST")
        SOUTHEAST("SOUTHEAST"),

        @Json(name = "SOUTH")
        SOUTH("SOUTH"),

        @Json(name = "SOUTHWEST")
        SOUTHWEST("SOUTHWEST"),

        @Json(name = "WEST")
        WEST("WEST"),

        @Json(name = "NORTHWEST")
        NORTHWEST("NORTHWEST")
    }

    /**
     * Values: BIDIRECTIONAL,ONEWAY_WITH_TRAFFIC,ONEWAY_AGAINST_TRAFFIC
     */
    enum class BicycleStreetDirection(val value: String) {

        /**
         * These three constants are the only accepted JSON strings for bicycleStreetDirection, and
         * an absent field leaves the property null.
         */
        @Json(name = "BIDIRECTIONAL")
        BIDIRECTIONAL("BIDIRECTIONAL"),

        @Json(name = "ONEWAY_WITH_TRAFFIC")
        ONEWAY_WITH_TRAFFIC("ONEWAY_WITH_TRAFFIC"),

        @Json(name = "ONEWAY_AGAINST_TRAFFIC")
        ONEWAY_AGAINST_TRAFFIC("ONEWAY_AGAINST_TRAFFIC")
    }
}
