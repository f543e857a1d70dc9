/*
 * Immutable model for a transit entry wrapper: a limit flag, a required TransitMetadata entry, a
 * "class" string and optional references.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)

data class TransitEntryWithReferencesTransitMetadata (
    @Json(name = "limitExceeded")
    val limitExceeded: Boolean,

    @Json(name = "entry")
    val entry: TransitMetadata,

    @Json(name = "class")
    val propertyClass: String,

    @Json(name = "references")
    val references: TransitReferences? = null
)
