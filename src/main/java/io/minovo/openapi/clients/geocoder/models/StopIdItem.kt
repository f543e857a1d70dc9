package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Same shape as RouteIdItem, with stopId in place of routeId. All fields are required.
 */
@JsonClass(generateAdapter = true)
data class StopIdItem(
    @Json(name = "id") val id: String,
    
    /* ID остановки */
    @Json(name = "stopId") val stopId: String,
    
    /* Оценка этого объекта как совпадение с исходным запросом */
    @Json(name = "score") val score: Int
)
