/*
 * Data model for a reverse-geocode reply: version, status, code, text, server time and a
 * TransitEntryReverseGeocode payload. Every field is non-null, so the adapter throws if any of
 * them is absent or null in the JSON.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReverseGeocodeResponse(
    /* Версия интерфейса */
    @Json(name = "version") val version: Int,
    
    /* Статус ответа */
    @Json(name = "status") val status: Status,
    
    /* Код ответа */
    @Json(name = "code") val code: Int,
    
    /* Текстовое сообщение */
    @Json(name = "text") val text: String,
    
    /* Текущее время сервера */
    @Json(name = "currentTime") val currentTime: Long,
    
    @Json(name = "data") val data: TransitEntryReverseGeocode
) {

    /* Статус ответа */
    enum class Status(val value: String) {
        @Json(name = "OK") OK("OK"),
        @Json(name = "UNKNOWN_ERROR") UNKNOWN_ERROR("UNKNOWN_ERROR"),
        @Json(name = "NOT_FOUND") NOT_FOUND("NOT_FOUND")
    }
}
