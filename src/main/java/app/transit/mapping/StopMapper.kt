/*
 * Builds a domain stop from a client stop. Most fields are copied, the route ids are turned into
 * route objects and the style is mapped. Parent station and alerts stay as ids;
 * resolveStopReferences fills them in later.
 */
package app.transit.mapping

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.TransitStop

fun io.minovo.openapi.clients.queryserver.models.TransitStop.toTransitStop(
    resolver: TransitResolver
): TransitStop {
    return TransitStop(
        id = id,
        vertex = vertex,
        lat = lat,
        lon = lon,
        name = name,
        code = code,
        direction = direction,
        description = description,
        locationType = locationType,
        parentStationId = parentStationId,
        type = type?.value,
        wheelchairBoarding = wheelchairBoarding,
        routes = routes(routeIds, resolver),
        stopColorType = stopColorType,
        alertIds = alertIds,
        style = style.mapStopStyle(),
        platformCode = platformCode,
        locationSubType = locationSubType
    )
}

/**
 * Passes routeIds in order to getRoutesByIds; with ReferenceStore, routes must already be loaded
 * and every id must be known.
 */
private fun routes(routeIds: List<String>, resolver: TransitResolver) = resolver.getRoutesByIds(
    routeIds
)
