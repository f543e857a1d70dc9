/*
 * Holds a place favorite with a required id, coordinates and addressType, and optional address
 * details. It is a FavoriteItem through its overridden id and displayName. The generated Moshi
 * adapter maps each property to its @Json key.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PlaceFavoriteItem(
  @Json(name = "id") override val id: String,

  @Json(name = "latitude") public val latitude: Float,

  @Json(name = "longitude") public val longitude: Float,

  @Json(name = "addressType") public val addressType: AddressType,

  @Json(name = "displayName") override val displayName: String? = null,

  @Json(name = "placeId") public val placeId: String? = null,

  @Json(name = "address1") public val address1: String? = null,

  @Json(name = "address2") public val address2: String? = null,

  @Json(name = "searchTerm") public val searchTerm: String? = null,

  @Json(name = "vertex") public val vertex: String? = null
) : FavoriteItem
