/*
 * Carries one ticketing reply for Moshi: current time, version, status, code, text and a data
 * payload, all non-null, each under its same-named JSON key.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketingMethodResponse (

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
    val data: TransitEntryWithReferencesTransitTicketing
)
