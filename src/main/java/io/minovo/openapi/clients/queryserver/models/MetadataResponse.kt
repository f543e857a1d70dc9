/*
 * Top-level envelope of a metadata reply: currentTime, version, status, code, text and a data
 * payload. All are required, since none is nullable or has a default.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetadataResponse(
        @Json(name = "currentTime")
        val currentTime: Long,
        @Json(name = "version")
        val version: Int,
        @Json(name = "status")
        val status: Status,
        @Json(name = "code")
        val code: Int,
        @Json(name = "text")
        val text: String,
        @Json(name = "data")
        val data: TransitEntryWithReferencesTransitMetadata
)
