package app.transit.mapping

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.TransitAlertRoute as BkkTransitAlertRoute
import io.minovo.openapi.clients.queryserver.models.TransitAlertRoute

/* -------------------------------------------------------------
 *  Route-specific alerts
 * -------------------------------------------------------------*/
fun TransitAlertRoute.toTransitAlertRoute(
    resolver: TransitResolver
): BkkTransitAlertRoute =
    BkkTransitAlertRoute(
        route = resolver.findRoute(routeId)!!,
        // Copies, without the alerts attached to the shared stops later (resolveStopReferences):
        // a stop holding this alert again would be a cycle that parcelling never ends.
        stops = resolver.findStops(stopIds).map { it.copy() },
        header = header.toTranslatedString(),
        effectType = effectType.value
    )
