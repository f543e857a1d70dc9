package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Stop-time details of the other trip in a transfer.
 */
@JsonClass(generateAdapter = true)
public data class TransitTransferStopTime(
  @Json(name = "scheduledTime")
  public val scheduledTime: Long,
  @Json(name = "stopHeadsign")
  public val stopHeadsign: String? = null,
  @Json(name = "predictedTime")
  public val predictedTime: Long? = null,
  @Json(name = "uncertain")
  public val uncertain: Boolean? = null,
)
