package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json

enum class TraverseMode(val value: kotlin.String) {

    @Json(name = "BICYCLE") BICYCLE("BICYCLE"),
    @Json(name = "CAR") CAR("CAR"),
    @Json(name = "WALK") WALK("WALK"),
    @Json(name = "BUS") BUS("BUS"),
    @Json(name = "CABLE_CAR") CABLE_CAR("CABLE_CAR"),
    @Json(name = "COACH") COACH("COACH"),
    @Json(name = "FERRY") FERRY("FERRY"),
    @Json(name = "FUNICULAR") FUNICULAR("FUNICULAR"),
    @Json(name = "GONDOLA") GONDOLA("GONDOLA"),
    @Json(name = "RAIL") RAIL("RAIL"),
    @Json(name = "SUBURBAN_RAILWAY") SUBURBAN_RAILWAY("SUBURBAN_RAILWAY"),
    @Json(name = "SUBWAY") SUBWAY("SUBWAY"),
    @Json(name = "TRAM") TRAM("TRAM"),
    @Json(name = "TROLLEYBUS") TROLLEYBUS("TROLLEYBUS"),
    @Json(name = "LOCAL") LOCAL("LOCAL"),
    @Json(name = "TRANSIT") TRANSIT("TRANSIT");

    /**
     * Override [toString()] to return the value instead of the enum variable name.
     */
    override fun toString(): kotlin.String = value

        companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is TraverseMode) "$data" else null

        /**
         * Returns a valid [TraverseMode] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): TraverseMode? = data?.let {
          // Matching ignores case, so "bus" and "Bus" both decode to BUS. Null input or an unknown
          // string yields null.
          val normalizedData = "$it".lowercase()
          values().firstOrNull{ value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
