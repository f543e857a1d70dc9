package io.minovo.openapi.clients.poiservice.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Weekly opening periods
 *
 * @param from From time
 * @param to To time
 * @param day Day of the week
 */
@JsonClass(generateAdapter = true)
public data class OpeningPeriod(
    @Json(name = "from")
    public val from: Int,
    @Json(name = "to")
    public val to: Int,
    @Json(name = "day")
    public val day: DayOfWeek
)
