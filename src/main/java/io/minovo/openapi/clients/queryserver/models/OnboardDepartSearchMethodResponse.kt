/*
 * Models the onboard-depart search response envelope: server time, version, status, code and text,
 * plus a data payload. Every field is required and has no default.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OnboardDepartSearchMethodResponse(
  @Json(name = "currentTime")
  public val currentTime: Long,
  @Json(name = "version")
  public val version: Int,
  @Json(name = "status")
  public val status: Status,
  @Json(name = "code")
  public val code: Int,
  @Json(name = "text")
  public val text: String,
  @Json(name = "data")
  public val `data`: TransitListEntryWithReferencesTransitVehicle,
)
