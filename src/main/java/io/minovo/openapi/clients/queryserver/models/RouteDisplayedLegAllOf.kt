/*
 * Holds only the route-specific leg fields, each nullable with a null default, so JSON may omit
 * any subset; the adapter below reads and writes them.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RouteDisplayedLegAllOf (

    @Json(name = "wait")
    val wait: WaitTime? = null,

    @Json(name = "routeId")
    val routeId: kotlin.String? = null,

    @Json(name = "routeIds")
    val routeIds: kotlin.collections.List<kotlin.String>? = null,

    @Json(name = "wheelchairAccessible")
    val wheelchairAccessible: kotlin.Boolean? = null,

    @Json(name = "hasAlert")
    val hasAlert: kotlin.Boolean? = null

) {

}
