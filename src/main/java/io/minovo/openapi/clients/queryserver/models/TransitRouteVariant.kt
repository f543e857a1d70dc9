/*
 * Holds one transit route variant mapped from JSON. The five leading fields have no default, so a
 * missing key fails when the object is built. The eight trailing fields default to null when their
 * key is absent.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TransitRouteVariant(
  @Json(name = "stopIds")
  public val stopIds: List<String>,
  @Json(name = "mayRequireBooking")
  public val mayRequireBooking: Boolean,
  @Json(name = "bookableStopIds")
  public val bookableStopIds: List<String>,
  @Json(name = "headsign")
  public val headsign: String,
  @Json(name = "polyline")
  public val polyline: TransitPolyline,
  @Json(name = "name")
  public val name: String? = null,
  @Json(name = "direction")
  public val direction: String? = null,
  @Json(name = "routeId")
  public val routeId: String? = null,
  @Json(name = "type")
  public val type: String? = null,
  @Json(name = "pattern")
  public val pattern: Boolean? = null,
  @Json(name = "patternSequence")
  public val patternSequence: Int? = null,
  @Json(name = "patternOperativeClass")
  public val patternOperativeClass: String? = null,
  @Json(name = "patternRouteClass")
  public val patternRouteClass: String? = null,
)
