package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json

/**
 * The status of a query server reply: OK, or the reason it carries no result.
 *
 * Values: OK,NOT_MODIFIED,INVALID_VALUE,NOT_FOUND,NOT_OPERATING,TOO_CLOSE,OUTSIDE_BOUNDS,NO_TRANSIT_TIMES,LOCATION_NOT_ACCESSIBLE,PATH_NOT_FOUND,REQUEST_LIMIT_EXCEEDED,UNKNOWN_ERROR
 */
enum class Status(val value: kotlin.String) {

    @Json(name = "OK")
    OK("OK"),
    @Json(name = "NOT_MODIFIED")
    NOT_MODIFIED("NOT_MODIFIED"),
    @Json(name = "INVALID_VALUE")
    INVALID_VALUE("INVALID_VALUE"),
    @Json(name = "NOT_FOUND")
    NOT_FOUND("NOT_FOUND"),
    @Json(name = "NOT_OPERATING")
    NOT_OPERATING("NOT_OPERATING"),
    @Json(name = "TOO_CLOSE")
    TOO_CLOSE("TOO_CLOSE"),
    @Json(name = "OUTSIDE_BOUNDS")
    OUTSIDE_BOUNDS("OUTSIDE_BOUNDS"),
    @Json(name = "NO_TRANSIT_TIMES")
    NO_TRANSIT_TIMES("NO_TRANSIT_TIMES"),
    @Json(name = "LOCATION_NOT_ACCESSIBLE")
    LOCATION_NOT_ACCESSIBLE("LOCATION_NOT_ACCESSIBLE"),
    @Json(name = "PATH_NOT_FOUND")
    PATH_NOT_FOUND("PATH_NOT_FOUND"),
    @Json(name = "REQUEST_LIMIT_EXCEEDED")
    REQUEST_LIMIT_EXCEEDED("REQUEST_LIMIT_EXCEEDED"),
    @Json(name = "UNKNOWN_ERROR")
    UNKNOWN_ERROR("UNKNOWN_ERROR");

    /**
     * Override [toString()] to return [value] instead of the enum constant name.
     */
    override fun toString(): String = value
}
