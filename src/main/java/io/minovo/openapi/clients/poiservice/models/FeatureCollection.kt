/*
 * Models the geojson response root, a type tag that may only be FeatureCollection plus a required
 * list of Feature entries, handled by FeatureCollectionJsonAdapter.
 */
package io.minovo.openapi.clients.poiservice.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureCollection (

    @Json(name = "type")
    val type: Type,

    @Json(name = "features")
    val features: kotlin.collections.List<Feature>

) {

    /**
     * Values: FeatureCollection
     */
    enum class Type(val value: kotlin.String) {
        @Json(name = "FeatureCollection")
        FeatureCollection("FeatureCollection");
    }

}
