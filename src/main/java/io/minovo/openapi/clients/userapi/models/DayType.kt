package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json

/**
 * Enum of day type options. User can use:   - exact days (             [ 'MON','TUE','WED','THU','FRI','SAT','SUN' ]     )   - or some predefined like             'EVERYDAY,'WORKDAY,'WEEKEND'
 *
 * Values: MON,TUE,WED,THU,FRI,SAT,SUN,EVERYDAY,WORKDAY,WEEKEND
 */

enum class DayType(val value: kotlin.String) {

    @Json(name = "MON") MON("MON"),
    @Json(name = "TUE") TUE("TUE"),
    @Json(name = "WED") WED("WED"),
    @Json(name = "THU") THU("THU"),
    @Json(name = "FRI") FRI("FRI"),
    @Json(name = "SAT") SAT("SAT"),
    @Json(name = "SUN") SUN("SUN"),
    @Json(name = "EVERYDAY") EVERYDAY("EVERYDAY"),
    @Json(name = "WORKDAY") WORKDAY("WORKDAY"),
    /**
     * Single days and the grouped EVERYDAY, WORKDAY and WEEKEND share one enum; nothing here
     * expands a group into its days.
     */
    @Json(name = "WEEKEND") WEEKEND("WEEKEND");

    /**
    * Returns the API value instead of the enum constant name.
    */
    override fun toString(): kotlin.String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is DayType) "$data" else null

        /**
         * Returns a valid [DayType] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): DayType? = data?.let {
            // lowercase() uses the root locale, so "weekend" or "Weekend" decode to WEEKEND under
            // any device locale; an unknown value gives null.
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
