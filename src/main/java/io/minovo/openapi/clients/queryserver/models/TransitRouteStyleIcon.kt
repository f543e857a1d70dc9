/*
 * Holds a route icon's shape, text and text color for JSON through a Moshi generated adapter. The
 * shape enum reads and writes by its @Json names, BOX or CIRCLE.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitRouteStyleIcon (
        @Json(name = "type")
        val type: TransitRouteStyleIcon.Type,
        @Json(name = "text")
        val text: kotlin.String,
        @Json(name = "textColor")
        val textColor: kotlin.String
) {
    /**
     * Values: BOX,CIRCLE
     */
    enum class Type(val value: kotlin.String) {
        @Json(name = "BOX")
        BOX("BOX"),
        @Json(name = "CIRCLE")
        CIRCLE("CIRCLE")
    }

}
