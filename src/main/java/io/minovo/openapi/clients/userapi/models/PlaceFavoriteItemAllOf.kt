/*
 * Holds the same place fields as PlaceFavoriteItem except id and displayName, with latitude,
 * longitude and addressType required and the rest defaulting to null. It does not implement
 * FavoriteItem and gets its own generated Moshi adapter.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PlaceFavoriteItemAllOf(
  @Json(name = "latitude") public val latitude: Float,

  @Json(name = "longitude") public val longitude: Float,

  @Json(name = "addressType") public val addressType: AddressType,

  @Json(name = "placeId") public val placeId: String? = null,

  @Json(name = "address1") public val address1: String? = null,

  @Json(name = "address2") public val address2: String? = null,

  @Json(name = "searchTerm") public val searchTerm: String? = null,

  @Json(name = "vertex") public val vertex: String? = null
)
