package app.transit.mapping

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.TransitAlert as BkkTransitAlert
import io.minovo.openapi.clients.queryserver.models.TransitAlert

/* -------------------------------------------------------------
 *  Alerts
 * -------------------------------------------------------------*/
fun TransitAlert.toTransitAlert(resolver: TransitResolver): BkkTransitAlert =
    BkkTransitAlert(
        id = id,
        start = start,
        end = end,
        timestamp = timestamp,
        modifiedTime = modifiedTime,
        disableApp = disableApp ?: false,
        stopIds = stopIds,
        routeIds = routeIds,
        url = url?.toTranslatedString(),
        header = header.toTranslatedString(),
        description = description.toTranslatedString(),
        startText = startText?.toTranslatedString(),
        endText = endText?.toTranslatedString(),
        routes = routes.map { it.toTransitAlertRoute(resolver) },
        // Copies, without the alerts attached to the shared stops later (resolveStopReferences):
        // a stop holding this alert again would be a cycle that parcelling never ends.
        stops = resolver.findStops(stopIds).map { it.copy() }
    )
