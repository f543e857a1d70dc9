package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json

/**
 * Values: bike,destination,route,ticketing,walk
 */
enum class DisplayedLegType(val value: kotlin.String) {

    @Json(name = "bike")
    bike("bike"),

    @Json(name = "destination")
    destination("destination"),

    @Json(name = "route")
    route("route"),

    @Json(name = "ticketing")
    ticketing("ticketing"),

    @Json(name = "walk")
    walk("walk");

    /**
     * Returns the serialized [value] instead of the enum variable name.
     */
    override fun toString(): kotlin.String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is DisplayedLegType) "$data" else null

        /**
         * Returns a valid [DisplayedLegType] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): DisplayedLegType? = data?.let {
            // Accepts an enum instance or a string that matches ignoring case, so "Walk" gives
            // walk. Null or unknown input returns null.
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
