package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Ответ на запрос о передаче данных для мониторинга
 */
@JsonClass(generateAdapter = true)
data class TrackingResponse(
    @Json(name = "message") val message: String
)
