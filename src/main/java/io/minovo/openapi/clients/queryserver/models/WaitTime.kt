package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json

/**
 * How long the wait before a leg is: SHORT or LONG.
 *
 * Values: SHORT,LONG
 */
enum class WaitTime(val value: kotlin.String) {

    @Json(name = "SHORT")
    SHORT("SHORT"),
    @Json(name = "LONG")
    LONG("LONG");

    /**
     * Override [toString()] to return [value] instead of the enum constant name.
     */
    override fun toString(): String = value
}
