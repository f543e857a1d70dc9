package io.minovo.openapi.clients.poiservice.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Structure that contains the regular opening hours and the special ones.
 *
 * @param periods List of opening periods
 * @param exceptions List of date exceptions
 */
@JsonClass(generateAdapter = true)
public data class OpeningHours(
    @Json(name = "periods")
    public val periods: List<OpeningPeriod>,
    @Json(name = "exceptions")
    public val exceptions: List<OpeningException>
)
