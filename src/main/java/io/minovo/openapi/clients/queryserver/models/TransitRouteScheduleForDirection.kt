/*
 * Holds TransitScheduleGroup values keyed by string, plus stop times; directionId alone may be
 * null or missing, in which case it defaults to null.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TransitRouteScheduleForDirection(
  @Json(name = "groups")
  public val groups: Map<String, TransitScheduleGroup>,
  @Json(name = "stopTimes")
  public val stopTimes: List<TransitScheduleStopTime>,
  @Json(name = "directionId")
  public val directionId: String? = null
)
