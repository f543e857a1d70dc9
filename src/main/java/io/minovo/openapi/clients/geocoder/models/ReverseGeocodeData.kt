/*
 * Holds one reverse-geocoding result as an immutable value that Moshi maps to and from JSON: eight
 * fields are required and eight optional strings default to null.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReverseGeocodeData (
    @Json(name = "id")
    val id: String,
    @Json(name = "category")
    val category: String,
    @Json(name = "importance")
    val importance: Double,
    @Json(name = "lat")
    val lat: Double,
    @Json(name = "lon")
    val lon: Double,
    @Json(name = "source")
    val source: String,
    @Json(name = "mainTitle")
    val mainTitle: String,
    @Json(name = "subTitle")
    val subTitle: String,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "country")
    val country: String? = null,
    @Json(name = "city")
    val city: String? = null,
    @Json(name = "postcode")
    val postcode: String? = null,
    @Json(name = "district")
    val district: String? = null,
    @Json(name = "street")
    val street: String? = null,
    @Json(name = "housenumber")
    val housenumber: String? = null,
    @Json(name = "type")
    val type: String? = null
)
