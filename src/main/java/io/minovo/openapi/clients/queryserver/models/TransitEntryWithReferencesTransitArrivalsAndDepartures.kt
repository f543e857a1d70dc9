package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Transit entry with references
 */
@JsonClass(generateAdapter = true)
data class TransitEntryWithReferencesTransitArrivalsAndDepartures(

    @Json(name = "limitExceeded")
    val limitExceeded: kotlin.Boolean,

    @Json(name = "entry")
    val entry: TransitArrivalsAndDepartures,

    @Json(name = "class")
    val propertyClass: kotlin.String,

    @Json(name = "references")
    val references: TransitReferences? = null

)
