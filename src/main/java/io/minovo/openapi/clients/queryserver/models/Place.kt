/*
 * Holds one place with a required name and twelve optional properties, each defaulting to null, so
 * a caller or a JSON body may supply any subset of them beyond name.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class Place(

    @Json(name = "name")
    val name: String,

    @Json(name = "ticketingLocation")
    val ticketingLocation: TicketingLocation? = null,

    @Json(name = "stopId")
    val stopId: String? = null,

    @Json(name = "stopCode")
    val stopCode: String? = null,

    @Json(name = "platformCode")
    val platformCode: String? = null,

    @Json(name = "lon")
    val lon: Double? = null,

    @Json(name = "lat")
    val lat: Double? = null,

    @Json(name = "arrival")
    val arrival: Instant? = null,

    @Json(name = "departure")
    val departure: Instant? = null,

    @Json(name = "orig")
    val orig: String? = null,

    @Json(name = "zoneId")
    val zoneId: String? = null,

    @Json(name = "stopIndex")
    val stopIndex: Int? = null,

    @Json(name = "stopSequence")
    val stopSequence: Int? = null
)
