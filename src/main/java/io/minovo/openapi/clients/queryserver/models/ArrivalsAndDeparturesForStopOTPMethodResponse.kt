/*
 * Immutable holder for six required, non-nullable properties, each bound by @Json to the JSON key
 * of the same name; generateAdapter requests a Moshi-generated adapter for it.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArrivalsAndDeparturesForStopOTPMethodResponse(
	@Json(name = "currentTime") val currentTime: Long,
	@Json(name = "version") val version: Int,
	@Json(name = "status") val status: Status,
	@Json(name = "code") val code: Int,
	@Json(name = "text") val text: String,
	@Json(name = "data") val data: TransitEntryWithReferencesTransitArrivalsAndDepartures
	)
