/*
 * Holds ticketing data: the newest and oldest modification times as Long values, plus location and
 * product lists, all required, with a Moshi adapter generated for it.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TransitTicketing(
  /**
   * ticketing的最近修改时间
   */
  @Json(name = "lastModifiedTime")
  public val lastModifiedTime: Long,
  /**
   * ticketing的最早的修改时间
   */
  @Json(name = "oldestModifiedTime")
  public val oldestModifiedTime: Long,
  @Json(name = "locations")
  public val locations: List<TicketingLocation>,
  @Json(name = "products")
  public val products: List<TicketingProduct>,
)
