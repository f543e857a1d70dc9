/*
 * Models a point whose type accepts only the JSON string Point and whose coordinates are a list of
 * doubles of any length.
 */
package io.minovo.openapi.clients.poiservice.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Point(
    @Json(name = "type") val type: Type,
    @Json(name = "coordinates") val coordinates: List<Double>
) {

    /**
     * Values: Point
     */

    enum class Type(val value: kotlin.String) {

        @Json(name = "Point")
        Point("Point")
    }
}
