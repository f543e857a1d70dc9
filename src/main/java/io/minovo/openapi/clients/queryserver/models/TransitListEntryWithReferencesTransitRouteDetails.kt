/*
 * Has the same shape as the route entry but holds TransitRouteDetails items; Moshi generates its
 * adapter, in which every field except references is required and non-null.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TransitListEntryWithReferencesTransitRouteDetails(
    @Json(name = "list")
    val list: List<TransitRouteDetails>,
    @Json(name = "outOfRange")
    val outOfRange: Boolean,
    @Json(name = "limitExceeded")
    val limitExceeded: Boolean,
    @Json(name = "class")
    val propertyClass: String,
    @Json(name = "references")
    val references: TransitReferences? = null,
)
