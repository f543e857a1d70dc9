/*
 * Holds one ticketing product read from JSON. The id, visibility flag and last-modified instant
 * are required, while group, name, url and price may be null and default to null when absent.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketingProduct (

    @Json(name = "id")
    val id: kotlin.String,

    @Json(name = "visible")
    val visible: kotlin.Boolean,

    @Json(name = "lastModified")
    val lastModified: java.time.Instant,

    @Json(name = "groupId")
    val groupId: kotlin.String? = null,

    @Json(name = "groupName")
    val groupName: kotlin.String? = null,

    @Json(name = "name")
    val name: kotlin.String? = null,

    @Json(name = "url")
    val url: kotlin.String? = null,

    @Json(name = "price")
    val price: kotlin.String? = null

)
