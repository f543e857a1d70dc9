package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param routeId Unique identifier for the route
 * @param stopIds Unique identifiers for the stops that are affected for this route
 * @param header Header of the alert that is translated to different languages
 * @param effectType Effect type for alert
 */
@JsonClass(generateAdapter = true)
data class TransitAlertRoute(
  @Json(name = "routeId")
  val routeId: String,
  @Json(name = "stopIds")
  val stopIds: List<String>,
  @Json(name = "header")
  val header: TranslatedString,
  @Json(name = "effectType")
  val effectType: EffectType
)
