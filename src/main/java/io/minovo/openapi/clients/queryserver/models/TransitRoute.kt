package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A transport route model.
 * @property id Agency's own identifier of the route resource.
 * @property type Transport mode supported by route.
 * @property color Central color of route.
 * @property textColor Text color printed on top of color.
 * @property agencyId Agency's own identifier of the operator of the route.
 * @property bikesAllowed Specifies if the transport allows transporting bicycles or not.
 * @property style Route style.
 * @property sortOrder Sort order used to display routes in a list.
 * @property shortName Short name of the route.
 * @property longName Full name of route.
 * @property description Text description of route.
 * @property url URL of a web page with information about the route.
 * @property iconDisplayType Icon display type for style customization.
 * @property iconDisplayText Text to render as part of icon display.
 * @property innerInternal Whether this route is internal.
 */
@JsonClass(generateAdapter = true)
public data class TransitRoute(
    @Json(name = "id")
    public val id: String,
    @Json(name = "type")
    public val type: TraverseMode,
    @Json(name = "color")
    public val color: String,
    @Json(name = "textColor")
    public val textColor: String,
    @Json(name = "agencyId")
    public val agencyId: String,
    @Json(name = "bikesAllowed")
    public val bikesAllowed: Boolean,
    @Json(name = "style")
    public val style: TransitRouteStyle,
    @Json(name = "sortOrder")
    public val sortOrder: Int,
    @Json(name = "shortName")
    public val shortName: String? = null,
    @Json(name = "longName")
    public val longName: String? = null,
    @Json(name = "description")
    public val description: String? = null,
    @Json(name = "url")
    public val url: String? = null,
    @Json(name = "iconDisplayType")
    public val iconDisplayType: String? = null,
    @Json(name = "iconDisplayText")
    public val iconDisplayText: String? = null,
    @Json(name = "innerInternal")
    public val innerInternal: Boolean? = null,
)
