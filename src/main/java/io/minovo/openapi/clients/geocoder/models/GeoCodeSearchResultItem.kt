package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.Json

/**
 * 
 * Values: places,stops,routes,vehicles
 */
@Suppress("UNUSED")
enum class GeoCodeSearchResultItem(val value: kotlin.String) {

    @Json(name = "places")
    places("places"),

    @Json(name = "stops")
    stops("stops"),

    @Json(name = "routes")
    routes("routes"),

    @Json(name = "vehicles")
    vehicles("vehicles");

    /**
     * Returns the wire value, so encode and string templates give the JSON name.
     */
    override fun toString(): kotlin.String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: Any?): kotlin.String? = if (data is GeoCodeSearchResultItem) "$data" else null

        /**
         * Returns a valid [GeoCodeSearchResultItem] for [data], null otherwise.
         */
        fun decode(data: Any?): GeoCodeSearchResultItem? = data?.let {
          // Matching ignores case: "Stops" and "STOPS" both decode to stops, and an unknown string
          // gives null.
          val normalizedData = "$it".lowercase()
          // An argument that is already a constant matches by equality.
          values().firstOrNull{ value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
