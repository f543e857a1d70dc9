package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 服务之间或客运枢纽中服务之间的换乘
 */
@JsonClass(generateAdapter = true)
public data class TransitTransfer(
  @Json(name = "transferId")
  public val transferId: String,
  @Json(name = "direction")
  public val direction: TransferDirection,
  @Json(name = "status")
  public val status: TransferStatus,
  @Json(name = "minTransferTime")
  public val minTransferTime: Int,
  @Json(name = "staySeated")
  public val staySeated: Boolean,
  @Json(name = "otherServiceDate")
  public val otherServiceDate: String,
  @Json(name = "otherTripId")
  public val otherTripId: String? = null,
  @Json(name = "otherStopId")
  public val otherStopId: String? = null,
  @Json(name = "otherTripTime")
  public val otherTripTime: TransitTransferStopTime? = null,
  /**
   * 另一趟服务的描述
   */
  @Json(name = "otherTripDesc")
  public val otherTripDesc: String? = null,
)
