/*
 * Copies a query-server coordinate point into the app model field by field, with no conversion or
 * lookup.
 */
package app.transit.mapping

import io.minovo.mobile.api.model.bkk.TransitCoordinatePoint as BkkTransitCoordinatePoint
import io.minovo.openapi.clients.queryserver.models.TransitCoordinatePoint

fun TransitCoordinatePoint.toCoordinatePoint(): BkkTransitCoordinatePoint =
    BkkTransitCoordinatePoint(
        lat = lat,
        lon = lon
    )
