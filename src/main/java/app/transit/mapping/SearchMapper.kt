/*
 * Builds a domain search result, resolving stop, route and alert ids through the resolver and
 * splitting the stops into plain stops and stations.
 */
package app.transit.mapping

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.TransitSearch
import io.minovo.mobile.api.model.bkk.TransitStop

fun io.minovo.openapi.clients.queryserver.models.TransitSearch.toTransitSearch(
    transitResolver: TransitResolver
): TransitSearch {
    // These stay empty when stopIds is null, whereas routes and alerts below stay null when their
    // ids are null.
    val stops = mutableListOf<TransitStop>()
    val stations = mutableListOf<TransitStop>()
    stopIds?.let {
        val resolvedStops = transitResolver.getStopsByIds(it)
        // Each resolved stop goes into exactly one list, chosen by isStation, in resolver order.
        resolvedStops.forEach { stop ->
            if (stop.isStation) {
                stations.add(stop)
            } else {
                stops.add(stop)
            }
        }
    }

    val resolvedRoutes = routeIds?.let {
        transitResolver.getRoutesByIds(it)
    }
    val resolvedAlerts = alertIds?.let {
        transitResolver.getAlertsByIds(it)
    }
    return TransitSearch(
        query = query,
        stops = stops,
        stations = stations,
        routes = resolvedRoutes,
        alerts = resolvedAlerts,
    )

}
