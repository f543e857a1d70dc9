package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A service alert. The first eight fields are required; start, end, url, disableApp, startText
 * and endText may be absent and then default to null.
 */
@JsonClass(generateAdapter = true)
data class TransitAlert(

    @Json(name = "id")
    val id: kotlin.String,

    @Json(name = "timestamp")
    val timestamp: kotlin.Long,

    @Json(name = "modifiedTime")
    val modifiedTime: kotlin.Long,

    @Json(name = "stopIds")
    val stopIds: kotlin.collections.List<kotlin.String>,

    @Json(name = "routeIds")
    val routeIds: kotlin.collections.List<kotlin.String>,

    @Json(name = "header")
    val header: TranslatedString,

    @Json(name = "description")
    val description: TranslatedString,

    @Json(name = "routes")
    val routes: kotlin.collections.List<TransitAlertRoute>,

    @Json(name = "start")
    val start: kotlin.Long? = null,

    @Json(name = "end")
    val end: kotlin.Long? = null,

    @Json(name = "url")
    val url: TranslatedString? = null,

    @Json(name = "disableApp")
    val disableApp: kotlin.Boolean? = null,

    @Json(name = "startText")
    val startText: TranslatedString? = null,

    @Json(name = "endText")
    val endText: TranslatedString? = null

)
