/*
 * Models an error reported by the trip planner: a numeric id, a free-text msg, an enumerated
 * message code, a noPath flag and an optional list of missing strings. The nested enum maps each
 * JSON string to a constant whose value repeats that same string, so a constant can be turned back
 * into its wire text.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With Moshi code generation, id, msg, message and noPath have no defaults and must be present and
 * non-null, while missing alone may be absent or null and then stays null.
 */
@JsonClass(generateAdapter = true)
data class PlannerError(

    @Json(name = "id")
    val id: kotlin.Int,

    @Json(name = "msg")
    val msg: kotlin.String,

    @Json(name = "message")
    val message: Message,

    @Json(name = "noPath")
    val noPath: kotlin.Boolean,

    @Json(name = "missing")
    val missing: kotlin.collections.List<kotlin.String>? = null
) {

    /**
     * Decoding goes by the Json annotation names; Moshi's standard enum adapter rejects a string
     * matching none of the twenty-two constants with a JsonDataException.
     */
    enum class Message(val value: kotlin.String) {

        /**
         * PLAN_OK is one of the accepted values, so decoding a PlannerError does not by itself
         * single out a failure code.
         */
        @Json(name = "PLAN_OK")
        PLAN_OK("PLAN_OK"),

        @Json(name = "SYSTEM_ERROR")
        SYSTEM_ERROR("SYSTEM_ERROR"),

        @Json(name = "GRAPH_UNAVAILABLE")
        GRAPH_UNAVAILABLE("GRAPH_UNAVAILABLE"),

        @Json(name = "PLANNER_SERVICE_UNAVAILABLE")
        PLANNER_SERVICE_UNAVAILABLE("PLANNER_SERVICE_UNAVAILABLE"),

        @Json(name = "OUTSIDE_BOUNDS")
        OUTSIDE_BOUNDS("OUTSIDE_BOUNDS"),

        @Json(name = "PATH_NOT_FOUND")
        PATH_NOT_FOUND("PATH_NOT_FOUND"),

        @Json(name = "NO_TRANSIT_TIMES")
        NO_TRANSIT_TIMES("NO_TRANSIT_TIMES"),

        @Json(name = "REQUEST_TIMEOUT")
        REQUEST_TIMEOUT("REQUEST_TIMEOUT"),

        @Json(name = "BOGUS_PARAMETER")
        BOGUS_PARAMETER("BOGUS_PARAMETER"),

        @Json(name = "GEOCODE_FROM_NOT_FOUND")
        GEOCODE_FROM_NOT_FOUND("GEOCODE_FROM_NOT_FOUND"),

        @Json(name = "GEOCODE_TO_NOT_FOUND")
        GEOCODE_TO_NOT_FOUND("GEOCODE_TO_NOT_FOUND"),

        @Json(name = "GEOCODE_FROM_TO_NOT_FOUND")
        GEOCODE_FROM_TO_NOT_FOUND("GEOCODE_FROM_TO_NOT_FOUND"),

        @Json(name = "TOO_CLOSE")
        TOO_CLOSE("TOO_CLOSE"),

        @Json(name = "LOCATION_NOT_ACCESSIBLE")
        LOCATION_NOT_ACCESSIBLE("LOCATION_NOT_ACCESSIBLE"),

        @Json(name = "MISSING_MODE")
        MISSING_MODE("MISSING_MODE"),

        @Json(name = "GEOCODE_FROM_AMBIGUOUS")
        GEOCODE_FROM_AMBIGUOUS("GEOCODE_FROM_AMBIGUOUS"),

        @Json(name = "GEOCODE_TO_AMBIGUOUS")
        GEOCODE_TO_AMBIGUOUS("GEOCODE_TO_AMBIGUOUS"),

        @Json(name = "GEOCODE_FROM_TO_AMBIGUOUS")
        GEOCODE_FROM_TO_AMBIGUOUS("GEOCODE_FROM_TO_AMBIGUOUS"),

        @Json(name = "UNDERSPECIFIED_TRIANGLE")
        UNDERSPECIFIED_TRIANGLE("UNDERSPECIFIED_TRIANGLE"),

        @Json(name = "TRIANGLE_NOT_AFFINE")
        TRIANGLE_NOT_AFFINE("TRIANGLE_NOT_AFFINE"),

        @Json(name = "TRIANGLE_OPTIMIZE_TYPE_NOT_SET")
        TRIANGLE_OPTIMIZE_TYPE_NOT_SET("TRIANGLE_OPTIMIZE_TYPE_NOT_SET"),

        @Json(name = "TRIANGLE_VALUES_NOT_SET")
        TRIANGLE_VALUES_NOT_SET("TRIANGLE_VALUES_NOT_SET")
    }
}
