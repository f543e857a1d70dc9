/*
 * Holds one place from a geocoder result as a data class whose properties map one-to-one onto JSON
 * keys of the same name. Moshi reads and writes it through the adapter requested by @JsonClass.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id, lat, lon, score and mainTitle are non-null and have no default, so those keys must be
 * present and non-null in the JSON. Every other property defaults to null, so an absent key leaves
 * it null.
 */
@JsonClass(generateAdapter = true)
data class PlaceData(

    @Json(name = "id")
    val id: kotlin.String,

    @Json(name = "lat")
    val lat: kotlin.Double,

    @Json(name = "lon")
    val lon: kotlin.Double,

    @Json(name = "score")
    val score: kotlin.Int,

    @Json(name = "mainTitle")
    val mainTitle: kotlin.String,

    @Json(name = "vertex")
    val vertex: kotlin.String? = null,

    @Json(name = "name")
    val name: kotlin.String? = null,

    @Json(name = "country")
    val country: kotlin.String? = null,

    @Json(name = "city")
    val city: kotlin.String? = null,

    @Json(name = "postcode")
    val postcode: kotlin.String? = null,

    @Json(name = "district")
    val district: kotlin.String? = null,

    @Json(name = "street")
    val street: kotlin.String? = null,

    @Json(name = "housenumber")
    val housenumber: kotlin.String? = null,

    @Json(name = "category")
    val category: kotlin.String? = null,

    @Json(name = "importance")
    val importance: kotlin.Double? = null,

    @Json(name = "routeIds")
    val routeIds: kotlin.collections.List<kotlin.String>? = null,

    @Json(name = "locationSubType")
    val locationSubType: kotlin.String? = null,

    @Json(name = "source")
    val source: kotlin.String? = null,

    @Json(name = "type")
    val type: kotlin.String? = null,

    @Json(name = "subTitle")
    val subTitle: kotlin.String? = null

)
