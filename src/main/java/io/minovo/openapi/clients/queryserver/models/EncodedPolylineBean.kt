/*
 * Holds a points string and an Int length, which are both required, and an optional levels string
 * defaulting to null.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EncodedPolylineBean (

    @Json(name = "points")
    val points: kotlin.String,

    @Json(name = "length")
    val length: kotlin.Int,

    @Json(name = "levels")
    val levels: kotlin.String? = null
){

}
