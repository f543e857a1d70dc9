/*
 * Holds one trip-details entry, a limit-exceeded flag, a class string stored as propertyClass, and
 * optional references that default to null.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitEntryWithReferencesTransitTripDetailsOTP(
    @Json(name = "limitExceeded") val limitExceeded: Boolean,
    @Json(name = "entry") val entry: TransitTripDetailsOTP,
    @Json(name = "class") val propertyClass: String,
    @Json(name = "references") val references: TransitReferences? = null
)
