package io.minovo.openapi.clients.poiservice.models

import com.squareup.moshi.Json

/**
 * Values: MON,TUE,WED,THU,FRI,SAT,SUN,HOL,O247
 */
enum class DayOfWeek(val value: kotlin.String) {
    @Json(name = "MON")
    MON("MON"),
    @Json(name = "TUE")
    TUE("TUE"),
    @Json(name = "WED")
    WED("WED"),
    @Json(name = "THU")
    THU("THU"),
    @Json(name = "FRI")
    FRI("FRI"),
    @Json(name = "SAT")
    SAT("SAT"),
    @Json(name = "SUN")
    SUN("SUN"),
    @Json(name = "HOL")
    HOL("HOL"),
    @Json(name = "O247")
    O247("O247"),;

    /**
     * Override [toString()] to avoid using the enum variable name as the value, and instead use
     * the actual value defined in the API spec file.
     */
    override fun toString(): kotlin.String = value

    /**
     * encode accepts only a DayOfWeek; any other value, including the string "MON", gives null.
     */
    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is DayOfWeek) "$data" else null

        /**
         * Returns a valid [DayOfWeek] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): DayOfWeek? = data?.let {
            // Matching ignores case: DayOfWeek.MON, "MON" and "mon" all decode to MON. Unmatched
            // input or null gives null.
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
