package app.transit.mapping

import io.minovo.mobile.api.model.bkk.TransitRouteStyleIcon
import io.minovo.mobile.api.model.bkk.TransitRouteStyleIconType
import io.minovo.openapi.clients.queryserver.models.TransitRouteStyleIcon as RawTransitRouteStyleIcon

/**
 * An unrecognised icon type falls back to BOX; optional is always false.
 */
fun RawTransitRouteStyleIcon.toTransitRouteStyleIcon(): TransitRouteStyleIcon =
    TransitRouteStyleIcon(
        type = TransitRouteStyleIconType.fromValue(this.type.value) ?: TransitRouteStyleIconType.BOX,
        text = this.text,
        textColor = this.textColor,
        optional = false
    )
