/*
 * Holds one time zone as JSON carries it: an id, a display name, dstsavings and rawOffset, each
 * optional and null when its key is absent.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegTimeZone(
        @Json(name = "id")
        val id: String? = null,
        @Json(name = "displayName")
        val displayName: String? = null,
        @Json(name = "dstsavings")
        val dstsavings: Int? = null,
        @Json(name = "rawOffset")
        val rawOffset: Int? = null
)
