/*
 * Holds one page of departure group results from the query server, with range and limit flags, a
 * class tag and optional references.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter for this class, and only references may be absent from the JSON,
 * defaulting to null.
 */
@JsonClass(generateAdapter = true)
data class TransitListEntryWithReferencesTransitDepartureGroup (
        @Json(name = "list")
        val list: List<TransitDepartureGroup>,
        @Json(name = "outOfRange")
        val outOfRange: Boolean,
        @Json(name = "limitExceeded")
        val limitExceeded: Boolean,
        @Json(name = "class")
        val propertyClass: String,
        @Json(name = "references")
        val references: TransitReferences? = null
)
