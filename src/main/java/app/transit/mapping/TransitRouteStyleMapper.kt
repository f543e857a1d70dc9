/*
 * Converts a raw route style, handing the icon, vehicle icon and stop style to their own mappers;
 * stop stays null when absent.
 */
package app.transit.mapping

import io.minovo.mobile.api.model.bkk.TransitRouteStyle
import io.minovo.openapi.clients.queryserver.models.TransitRouteStyle as RawTransitRouteStyle

fun RawTransitRouteStyle.toTransitRouteStyle(): TransitRouteStyle =
    TransitRouteStyle(
        color = this.color,
        stop = this.stop?.mapStopStyle(),
        icon = this.icon.toTransitRouteStyleIcon(),
        vehicleIcon = this.vehicleIcon.toTransitVehicleStyleIcon(),
        groupId = this.groupId
    )
