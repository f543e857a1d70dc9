package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A list of transit vehicles with their references.
 */
@JsonClass(generateAdapter = true)
public data class TransitListEntryWithReferencesTransitVehicle(
  @Json(name = "list") public val list: List<TransitVehicle>,
  @Json(name = "outOfRange") public val outOfRange: Boolean,
  @Json(name = "limitExceeded") public val limitExceeded: Boolean,
  @Json(name = "class") public val propertyClass: String,
  @Json(name = "references") public val references: TransitReferences? = null,
)
