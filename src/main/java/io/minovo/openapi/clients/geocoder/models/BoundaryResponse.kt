/*
 * Holds an optional city, postcode and subtitle for a boundary lookup, each defaulting to null
 * when its JSON key is absent.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoundaryResponse (
    @Json(name = "city")
    val city: kotlin.String? = null,
    @Json(name = "postcode")
    val postcode: kotlin.String? = null,
    @Json(name = "subTitle")
    val subTitle: kotlin.String? = null
)
