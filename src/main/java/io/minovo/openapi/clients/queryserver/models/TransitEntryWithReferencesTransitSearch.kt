/*
 * Holds one transit search entry together with its limit flag, a string read from the JSON key
 * "class" and optional references that default to null.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitEntryWithReferencesTransitSearch(
    @Json(name = "limitExceeded")
    val limitExceeded: Boolean,
    @Json(name = "entry")
    val entry: TransitSearch,
    @Json(name = "class")
    val propertyClass: String,
    @Json(name = "references")
    val references: TransitReferences? = null
)
