package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Не получилось сохранить информацию для мониторинга
 */
@JsonClass(generateAdapter = true)
data class TrackingResponseError(
    @Json(name = "message") val message: String
)
