/*
 * Result value with a limit flag, a required entry, a class string bound to the JSON key "class",
 * and optional references that default to null.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TransitEntryWithReferencesReferencesMethodResult (
    @Json(name = "limitExceeded")
    val limitExceeded: kotlin.Boolean,
    @Json(name = "entry")
    val entry: ReferencesMethodResult,
    @Json(name = "class")
    val propertyClass: kotlin.String,
    @Json(name = "references")
    val references: TransitReferences? = null
)
