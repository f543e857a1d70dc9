package io.minovo.openapi.clients.poiservice.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Day of a weekly opening period
 *
 * @param day Day of the week
 */
@JsonClass(generateAdapter = true)
public data class OpeningPeriodAllOf(
    @Json(name = "day")
    public val day: DayOfWeek
)
