/*
 * Pairs an id with an alertId and an integer score; all three are non-null and map to JSON keys of
 * the same names.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlertIdItem (
    @Json(name = "id")
    val id: kotlin.String,
    @Json(name = "alertId")
    val alertId: kotlin.String,
    @Json(name = "score")
    val score: kotlin.Int
)
