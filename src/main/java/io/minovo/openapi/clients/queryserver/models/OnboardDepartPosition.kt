/*
 * Carries one position fix: latitude, longitude and timestamp are required, while accuracy and
 * speed are optional and default to null when absent.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OnboardDepartPosition(
  @Json(name = "lat")
  public val lat: Double,
  @Json(name = "lon")
  public val lon: Double,
  @Json(name = "timestamp")
  public val timestamp: Long,
  @Json(name = "accuracy")
  public val accuracy: Double? = null,
  @Json(name = "speed")
  public val speed: Double? = null,
)
