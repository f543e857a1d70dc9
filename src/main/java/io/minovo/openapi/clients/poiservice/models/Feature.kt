/*
 * Models one GeoJSON-style feature with a type tag that may only be Feature, a Point geometry and
 * PoiProperties, all required and handled by FeatureJsonAdapter.
 */
package io.minovo.openapi.clients.poiservice.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Feature (

    @Json(name = "type")
    val type: Type,

    @Json(name = "geometry")
    val geometry: Point,

    @Json(name = "properties")
    val properties: PoiProperties

) {

    /**
     * Values: Feature
     */
    enum class Type(val value: kotlin.String) {
        @Json(name = "Feature")
        Feature("Feature");
    }

}
