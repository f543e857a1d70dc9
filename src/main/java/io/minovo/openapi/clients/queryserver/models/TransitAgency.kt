/*
 * Holds a transit agency read from JSON. The id, name, url and timezone are required, while lang
 * and phone may be null and default to null when absent.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitAgency (

    @Json(name = "id")
    val id: kotlin.String,

    @Json(name = "name")
    val name: kotlin.String,

    @Json(name = "url")
    val url: kotlin.String,

    @Json(name = "timezone")
    val timezone: kotlin.String,

    @Json(name = "lang")
    val lang: kotlin.String? = null,

    @Json(name = "phone")
    val phone: kotlin.String? = null

)
