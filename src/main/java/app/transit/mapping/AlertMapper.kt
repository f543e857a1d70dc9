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
        stops = resolver.findStops(stopIds)
    )
