/*
 * Pairs a required distance with an elevation that may be null; Moshi generates its JSON adapter.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ElevationPoint (

    @Json(name = "distance")
    val distance: kotlin.Double,

    @Json(name = "elevation")
    val elevation: kotlin.Double?
){

}
