/*
 * Converts a raw vehicle style, whose only field, icon, goes through toTransitVehicleStyleIcon.
 */
package app.transit.mapping

import io.minovo.mobile.api.model.bkk.TransitVehicleStyle
import io.minovo.openapi.clients.queryserver.models.TransitVehicleStyle as RawTransitVehicleStyle

fun RawTransitVehicleStyle.toTransitVehicleStyle(): TransitVehicleStyle {
    return TransitVehicleStyle(
        icon = this.icon.toTransitVehicleStyleIcon()
    )
}
