/*
 * Copies a raw vehicle style icon's name, color and secondary color into the app's
 * TransitVehicleStyleIcon.
 */
package app.transit.mapping

import io.minovo.mobile.api.model.bkk.TransitVehicleStyleIcon
import io.minovo.openapi.clients.queryserver.models.TransitVehicleStyleIcon as RawTransitVehicleStyleIcon

fun RawTransitVehicleStyleIcon.toTransitVehicleStyleIcon(): TransitVehicleStyleIcon =
    TransitVehicleStyleIcon(
        name = this.name,
        color = this.color,
        secondaryColor = this.secondaryColor
    )
