/*
 * Describes a ticketing location decoded from JSON. It has nine required fields, and the remaining
 * fields are nullable and default to null when absent. Because of generateAdapter, Moshi builds an
 * adapter for this class following the same pattern as TicketingDisplayedLegJsonAdapter. Moshi has
 * no built-in adapter for Instant, so lastModified needs one registered on the Moshi instance.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
public data class TicketingLocation(
  @Json(name = "id")
  public val id: String,
  @Json(name = "visible")
  public val visible: Boolean,
  @Json(name = "lat")
  public val lat: Double,
  @Json(name = "lon")
  public val lon: Double,
  @Json(name = "cashAccepted")
  public val cashAccepted: Boolean,
  @Json(name = "creditCardsAccepted")
  public val creditCardsAccepted: Boolean,
  @Json(name = "passIdCreation")
  public val passIdCreation: Boolean,
  @Json(name = "ticketPassExchange")
  public val ticketPassExchange: Boolean,
  @Json(name = "lastModified")
  public val lastModified: Instant,
  @Json(name = "type")
  public val type: TicketingLocation.Type? = null,
  @Json(name = "state")
  public val state: TicketingLocation.State? = null,
  @Json(name = "place")
  public val place: String? = null,
  /**
   * Street address of the location.
   */
  @Json(name = "address")
  public val address: String? = null,
  @Json(name = "description")
  public val description: String? = null,
  @Json(name = "operator")
  public val operator: String? = null,
  @Json(name = "openingPeriods")
  public val openingPeriods: List<TicketingPeriod>? = null,
  @Json(name = "products")
  public val products: List<String>? = null,
) {
  public enum class Type(
    public val `value`: String,
  ) {
    @Json(name="CUSTOMER_CENTER")
    CUSTOMER_CENTER("CUSTOMER_CENTER"),
    @Json(name="CASHIER")
    CASHIER("CASHIER"),
    @Json(name="VENDING_MACHINE")
    VENDING_MACHINE("VENDING_MACHINE"),
    @Json(name="RESELLER")
    RESELLER("RESELLER"),
  }

  public enum class State(
    public val `value`: String,
  ) {
    @Json(name="PLANNED")
    PLANNED("PLANNED"),
    @Json(name="OPERATIONAL")
    OPERATIONAL("OPERATIONAL"),
    @Json(name="INOPERATIVE")
    INOPERATIVE("INOPERATIVE"),
  }
}
