/*
 * Holds one stops-for-location reply as Moshi reads it: server time, version, status, numeric
 * code, text and a data payload, all required and non-null since none has a default.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StopsForLocationResponse(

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
    val data: TransitListEntryWithReferencesTransitStop
)
