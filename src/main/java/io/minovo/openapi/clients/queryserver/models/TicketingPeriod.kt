package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The opening hours of a ticketing location on one kind of day. opens and closes may be absent
 * and then default to null.
 */
@JsonClass(generateAdapter = true)
data class TicketingPeriod(

    @Json(name = "dayOfWeek")
    val dayOfWeek: TicketingPeriod.DayOfWeek,

    @Json(name = "opensSeconds")
    val opensSeconds: kotlin.Int,

    @Json(name = "closesSeconds")
    val closesSeconds: kotlin.Int,

    @Json(name = "opens")
    val opens: kotlin.String? = null,

    @Json(name = "closes")
    val closes: kotlin.String? = null

) {

    /**
     * Values: MON,TUE,WED,THU,FRI,SAT,SUN,HOL,O247
     */
    enum class DayOfWeek(val value: kotlin.String) {
        @Json(name = "MON") MON("MON"),
        @Json(name = "TUE") TUE("TUE"),
        @Json(name = "WED") WED("WED"),
        @Json(name = "THU") THU("THU"),
        @Json(name = "FRI") FRI("FRI"),
        @Json(name = "SAT") SAT("SAT"),
        @Json(name = "SUN") SUN("SUN"),
        @Json(name = "HOL") HOL("HOL"),
        @Json(name = "O247") O247("O247");
    }
}
