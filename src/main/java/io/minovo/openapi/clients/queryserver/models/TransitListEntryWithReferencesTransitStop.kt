/*
 * Holds a page of transit stops, range and limit flags, a type string from the JSON key class, and
 * references that default to null when absent; Moshi generates its adapter.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TransitListEntryWithReferencesTransitStop(
  @Json(name = "list")
  public val list: List<TransitStop>,
  @Json(name = "outOfRange")
  public val outOfRange: Boolean,
  @Json(name = "limitExceeded")
  public val limitExceeded: Boolean,
  @Json(name = "class")
  public val propertyClass: String,
  @Json(name = "references")
  public val references: TransitReferences? = null
)
