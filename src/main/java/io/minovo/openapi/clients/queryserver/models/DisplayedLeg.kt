/*
 * Declares read-only leg properties: time, walkTo, name and type are non-null, while first and
 * last may be null.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json

interface DisplayedLeg {
    @Json(name = "time")
    val time: kotlin.Long
    @Json(name = "walkTo")
    val walkTo: kotlin.Boolean
    @Json(name = "name")
    val name: kotlin.String
    @Json(name = "type")
    val type: DisplayedLegType
    val first: kotlin.Boolean?
    val last: kotlin.Boolean?
}
