/*
 * Holds one destination leg of a displayed route as an immutable DisplayedLeg; Moshi generates its
 * adapter, mapping each property to its same-named key, with first and last optional and
 * defaulting to null.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DestinationDisplayedLeg(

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

) : DisplayedLeg {

}
