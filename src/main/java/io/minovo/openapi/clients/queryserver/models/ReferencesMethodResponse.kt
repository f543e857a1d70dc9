/*
 * Envelope for a references call, holding server time, version, status, numeric code, text and the
 * result payload under "data". Every property is non-null with no default.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferencesMethodResponse(
    @Json(name = "currentTime") val currentTime: Long,
    @Json(name = "version") val version: Int,
    @Json(name = "status") val status: Status,
    @Json(name = "code") val code: Int,
    @Json(name = "text") val text: String,
    @Json(name = "data") val `data`: TransitEntryWithReferencesReferencesMethodResult,
)
