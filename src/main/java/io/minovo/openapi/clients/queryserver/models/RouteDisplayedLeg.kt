/*
 * Models one route leg shown to the user as a Moshi-mapped data class that fills in DisplayedLeg's
 * shared fields and adds route identifiers, accessibility and alert flags, and an optional wait.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter, so the eight parameters without defaults must appear in the JSON,
 * while first, last and wait fall back to null.
 */
@JsonClass(generateAdapter = true)
data class RouteDisplayedLeg (

    @Json(name = "time")
    override val time: kotlin.Long,

    @Json(name = "walkTo")
    override val walkTo: kotlin.Boolean,

    @Json(name = "name")
    override val name: kotlin.String,

    @Json(name = "type")
    override val type: DisplayedLegType,

    @Json(name = "routeId")
    val routeId: kotlin.String,

    @Json(name = "routeIds")
    val routeIds: kotlin.collections.List<kotlin.String>,

    @Json(name = "wheelchairAccessible")
    val wheelchairAccessible: kotlin.Boolean,

    @Json(name = "hasAlert")
    val hasAlert: kotlin.Boolean,

    @Json(name = "first")
    override val first: kotlin.Boolean? = null,

    @Json(name = "last")
    override val last: kotlin.Boolean? = null,

    @Json(name = "wait")
    val wait: WaitTime? = null

) : DisplayedLeg {

}
