/*
 * Holds one stop-time entry for Moshi to read and write through a generated adapter. The five
 * parameters without defaults must be present and non-null in JSON, while the remaining nullable
 * ones may be absent or null.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Adding a default to a required parameter would let the generated adapter accept JSON where that
 * key is missing.
 */
@JsonClass(generateAdapter = true)
public data class TransitScheduleStopTime(
  @Json(name = "stopHeadsign")
  public val stopHeadsign: String,
  @Json(name = "tripId")
  public val tripId: String,
  @Json(name = "serviceDate")
  public val serviceDate: String,
  @Json(name = "mayRequireBooking")
  public val mayRequireBooking: Boolean,
  @Json(name = "alertIds")
  public val alertIds: List<String>,
  @Json(name = "stopId")
  public val stopId: String? = null,
  @Json(name = "arrivalTime")
  public val arrivalTime: Long? = null,
  @Json(name = "departureTime")
  public val departureTime: Long? = null,
  @Json(name = "predictedArrivalTime")
  public val predictedArrivalTime: Long? = null,
  @Json(name = "predictedDepartureTime")
  public val predictedDepartureTime: Long? = null,
  @Json(name = "uncertain")
  public val uncertain: Boolean? = null,
  @Json(name = "wheelchairAccessible")
  public val wheelchairAccessible: Boolean? = null,
  @Json(name = "innerInternal")
  public val innerInternal: Boolean? = null,
  @Json(name = "groupIds")
  public val groupIds: List<String>? = null,
)
