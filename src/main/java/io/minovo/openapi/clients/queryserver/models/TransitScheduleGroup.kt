/*
 * Holds three required strings and has a Moshi-generated adapter, so each key must be present and
 * non-null.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitScheduleGroup(
  @Json(name = "groupId")
  val groupId: kotlin.String,
  @Json(name = "headsign")
  val headsign: kotlin.String,
  @Json(name = "description")
  val description: kotlin.String
)
