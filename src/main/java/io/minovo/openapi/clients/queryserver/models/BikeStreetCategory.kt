package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json

/**
 * Bike street category.
 *
 * Values: CYCLEWAY,CYCLELANE,LOW_TRAFFIC,OTHER,PEDESTRIAN
 */

enum class BikeStreetCategory(val value: kotlin.String) {

    @Json(name = "CYCLEWAY")
    CYCLEWAY("CYCLEWAY"),

    @Json(name = "CYCLELANE")
    CYCLELANE("CYCLELANE"),

    @Json(name = "LOW_TRAFFIC")
    LOW_TRAFFIC("LOW_TRAFFIC"),

    @Json(name = "OTHER")
    OTHER("OTHER"),

    @Json(name = "PEDESTRIAN")
    PEDESTRIAN("PEDESTRIAN");

    /**
     * Returns [value] rather than the enum constant's name.
     */
    override fun toString(): String = value

    /**
     * encode yields value through toString, and decode accepts any string that encode produces.
     */
    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is BikeStreetCategory) "$data" else null

        /**
         * Returns a valid [BikeStreetCategory] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): BikeStreetCategory? = data?.let {
          val normalizedData = "$it".lowercase()
          // Matches the constant itself, or any string equal to a value ignoring case, so
          // "low_traffic" gives LOW_TRAFFIC. Anything else, or null, gives null.
          values().firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
