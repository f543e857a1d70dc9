package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Statistics about patterns.
 *
 * @param text Text to describe pattern.
 * @param min Minimum value.
 * @param max Maximum value.
 * @param avg Average value.
 */
@JsonClass(generateAdapter = true)
public data class PatternStatistics(
  @Json(name = "text")
  public val text: String,
  @Json(name = "min")
  public val min: Long? = null,
  @Json(name = "max")
  public val max: Long? = null,
  @Json(name = "avg")
  public val avg: Long? = null,
)
