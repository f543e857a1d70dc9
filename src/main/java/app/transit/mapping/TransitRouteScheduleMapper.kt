/*
 * Converts a raw route schedule by resolving its route and alerts through the resolver, then
 * mapping each direction against that one resolved route.
 */
package app.transit.mapping

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.TransitRouteSchedule
import io.minovo.openapi.clients.queryserver.models.TransitRouteSchedule as RawTransitRouteSchedule

fun RawTransitRouteSchedule.toTransitRouteSchedule(resolver: TransitResolver): TransitRouteSchedule {
    // Throws if the resolver has no route for routeId.
    val route = resolver.getRoute(routeId)!!
    val alerts = resolver.getAlertsByIds(alertIds)
    val tsfd = directions.map { it.toTransitRouteScheduleForDirection(resolver, route) }
    return TransitRouteSchedule(
        route = route,
        alerts = alerts,
        directions = tsfd
    )
}
