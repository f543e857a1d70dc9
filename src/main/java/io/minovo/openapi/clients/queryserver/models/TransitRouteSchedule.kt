/*
 * Holds a route id, alert ids and one TransitRouteScheduleForDirection per direction; having no
 * defaults, all three keys are required and non-null.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TransitRouteSchedule(
  @Json(name = "routeId")
  public val routeId: String,
  @Json(name = "alertIds")
  public val alertIds: List<String>,
  @Json(name = "directions")
  public val directions: List<TransitRouteScheduleForDirection>
)
