/*
 * One displayed leg for ticketing, implementing DisplayedLeg: time, walkTo, name and type must be
 * present in JSON, while first and last may be omitted and then default to null.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketingDisplayedLeg(

    @Json(name = "time")
    override val time: kotlin.Long,

    @Json(name = "walkTo")
    override val walkTo: kotlin.Boolean,

    @Json(name = "name")
    override val name: kotlin.String,

    @Json(name = "type")
    override val type: DisplayedLegType,

    @Json(name = "first")
    override val first: kotlin.Boolean? = null,

    @Json(name = "last")
    override val last: kotlin.Boolean? = null
) : DisplayedLeg
