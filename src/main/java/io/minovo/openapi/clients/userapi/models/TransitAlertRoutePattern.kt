package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A pattern of an alert route; each entry of `stops` is `{ id, name }`.
 */
@JsonClass(generateAdapter = true)
data class TransitAlertRoutePattern(

    @Json(name = "stops")
    val stops: List<TransitAlertRouteStopItem>,

    @Json(name = "headsign")
    val headsign: String

)
