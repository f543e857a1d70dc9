package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is optional; an absent or null "rented" yields null.
 */
@JsonClass(generateAdapter = true)
public data class BikeDisplayedLegAllOf(
    /** Represents whether this leg is a rented trip. It is `true`, when the leg is part of a trip that uses a
     * rented bike. */
    @Json(name = "rented")
    val rented: Boolean? = null
)
