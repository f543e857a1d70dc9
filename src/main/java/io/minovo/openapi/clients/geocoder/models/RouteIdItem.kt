package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All three fields are required and non-null, and score is an integer.
 */
@JsonClass(generateAdapter = true)
data class RouteIdItem(
    @Json(name = "id") val id: String,
    
    /* ID маршрута */
    @Json(name = "routeId") val routeId: String,
    
    /* Оценка этого объекта как совпадение с исходным запросом */
    @Json(name = "score") val score: Int
)
