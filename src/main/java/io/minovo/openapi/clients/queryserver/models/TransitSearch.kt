/*
 * A search request model whose four fields are all optional and default to null, with Moshi
 * generating its JSON adapter.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitSearch(
  @Json(name = "query")
  val query: String? = null,
  @Json(name = "stopIds")
  val stopIds: List<String>? = null,
  @Json(name = "routeIds")
  val routeIds: List<String>? = null,
  @Json(name = "alertIds")
  val alertIds: List<String>? = null,
)
