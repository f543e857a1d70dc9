/*
 * Describes a transit route in the shape Moshi reads from and writes to JSON, with every property
 * bound to a JSON key of the same name. Properties without defaults must be present, while the
 * nullable ones default to null when their key is absent.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter throws JsonDataException when a required non-null key is missing or
 * null, rather than using reflection.
 */
@JsonClass(generateAdapter = true)
data class TransitRouteDetails(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: TraverseMode,
    @Json(name = "color") val color: String,
    @Json(name = "textColor") val textColor: String,
    @Json(name = "agencyId") val agencyId: String,
    @Json(name = "bikesAllowed") val bikesAllowed: Boolean,
    @Json(name = "style") val style: TransitRouteStyle,
    @Json(name = "sortOrder") val sortOrder: Int,
    @Json(name = "variants") val variants: List<TransitRouteVariant>,
    @Json(name = "alertIds") val alertIds: List<String>,
    @Json(name = "shortName") val shortName: String? = null,
    @Json(name = "longName") val longName: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "url") val url: String? = null,
    @Json(name = "iconDisplayType") val iconDisplayType: String? = null,
    @Json(name = "iconDisplayText") val iconDisplayText: String? = null,
    @Json(name = "innerInternal") val innerInternal: Boolean? = null,
)
