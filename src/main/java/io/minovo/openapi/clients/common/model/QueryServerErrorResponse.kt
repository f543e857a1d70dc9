/*
 * Error payload with five required, non-null fields, each serialized under its own property name;
 * Moshi generates its adapter.
 */
package io.minovo.openapi.clients.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QueryServerErrorResponse(
    @Json(name = "version") val version: kotlin.Int,
    @Json(name = "status") val status: kotlin.String,
    @Json(name = "code") val code: kotlin.Int,
    @Json(name = "text") val text: kotlin.String,
    @Json(name = "currentTime") val currentTime: kotlin.Long
) {
}
