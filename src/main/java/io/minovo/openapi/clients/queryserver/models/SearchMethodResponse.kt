/*
 * Holds a search reply: server time, version, status, code, text and the search payload. All six
 * are non-null, and Moshi serializes the type through the SearchMethodResponseJsonAdapter class.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)

data class SearchMethodResponse(
    @Json(name = "currentTime")
    val currentTime: kotlin.Long,
    @Json(name = "version")
    val version: kotlin.Int,
    @Json(name = "status")
    val status: Status,
    @Json(name = "code")
    val code: kotlin.Int,
    @Json(name = "text")
    val text: kotlin.String,
    @Json(name = "data")
    val data: TransitEntryWithReferencesTransitSearch

)
