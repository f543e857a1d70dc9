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
        stops = resolver.findStops(stopIds),
        header = header.toTranslatedString(),
        effectType = effectType.value
    )
