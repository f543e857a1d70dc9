/*
 * Describes the geocoder response envelope, with version, status, code, text, current time and a
 * data payload, mapped to JSON by a Moshi generated adapter.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeocoderResponse(
  @Json(name = "version")
  val version: Int,
  @Json(name = "status")
  val status: Status,
  @Json(name = "code")
  val code: Int,
  @Json(name = "text")
  val text: String,
  @Json(name = "currentTime")
  val currentTime: Long,
  @Json(name = "data")
  val `data`: TransitEntryWithReferencesGeocoder
) {
  /**
   * Each constant keeps its wire string; any other status string fails Moshi's enum parsing.
   */
  enum class Status(
    val `value`: String,
  ) {
    @Json(name = "OK")
    OK("OK"),
    @Json(name = "UNKNOWN_ERROR")
    UNKNOWN_ERROR("UNKNOWN_ERROR"),
    @Json(name = "NOT_FOUND")
    NOT_FOUND("NOT_FOUND"),
  }
}
