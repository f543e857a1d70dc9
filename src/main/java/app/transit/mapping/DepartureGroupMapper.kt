/*
 * Builds the app departure group, resolving the route by id (the !! throws if it is unknown) and
 * mapping each stop time through the resolver.
 */
package app.transit.mapping

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.TransitDepartureGroup as BkkTransitDepartureGroup
import io.minovo.openapi.clients.queryserver.models.TransitDepartureGroup

fun TransitDepartureGroup.toDepartureGroup(
    resolver: TransitResolver
) = BkkTransitDepartureGroup(
    route = resolver.findRoute(routeId)!!,
    headsign = headsign,
    stopTimes = stopTimes.map { it.toArrivalDepartureStopTime(resolver) }
)
