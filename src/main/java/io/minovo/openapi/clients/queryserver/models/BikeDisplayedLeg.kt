package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A displayed leg travelled by bike.
 *
 * @param rented Represents whether this leg is a rented trip. It is `true`, when the leg is part of a trip that uses a
 * rented bike.
 */
@JsonClass(generateAdapter = true)
public data class BikeDisplayedLeg(
    @Json(name = "time")
    override val time: Long,
    @Json(name = "walkTo")
    override val walkTo: Boolean,
    @Json(name = "name")
    override val name: String,
    @Json(name = "type")
    override val type: DisplayedLegType,
    /** Represents whether this leg is a rented trip. It is `true`, when the leg is part of a trip that uses a
     * rented bike. */
    @Json(name = "rented")
    val rented: Boolean,
    @Json(name = "first")
    override val first: Boolean? = null,
    @Json(name = "last")
    override val last: Boolean? = null
) : DisplayedLeg
