package io.minovo.openapi.clients.poiservice.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Opening interval
 *
 * @param from From time
 * @param to To time
 */
@JsonClass(generateAdapter = true)
public data class OpeningInterval(
    @Json(name = "from")
    public val from: Int,
    @Json(name = "to")
    public val to: Int
)
