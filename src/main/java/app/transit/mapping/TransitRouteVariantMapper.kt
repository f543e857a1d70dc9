package app.transit.mapping

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.TransitRoute
import io.minovo.mobile.api.model.bkk.TransitRouteVariant
import io.minovo.mobile.api.model.bkk.TransitStop
import io.minovo.openapi.clients.queryserver.models.TransitRouteVariant as RawTransitRouteVariant

/**
 * Converts a raw [RawTransitRouteVariant] from the OpenAPI client into a public [TransitRouteVariant].
 *
 * Resolves references such as associated [TransitRoute] and [TransitStop]s using the provided [TransitResolver].
 * This mapper is used when expanding variant information in the context of a parent route.
 */
fun RawTransitRouteVariant.toTransitRouteVariant(
    resolver: TransitResolver,
    parentRouteId: String
): TransitRouteVariant {
    val name = name
    val direction = direction
    val headsign = headsign

    // Use routeId from variant if present, otherwise fall back to parent route ID
    val resolvedRouteId = routeId ?: parentRouteId
    // Throws if the variant's routeId, or the parent ID when routeId is null, resolves to no
    // route.
    val resolvedRoute = resolver.getRoute(resolvedRouteId)!!

    // Stops are looked up by stopIds through the resolver; the polyline keeps its levels.
    return TransitRouteVariant(
        name = name,
        direction = direction,
        headsign = headsign,
        route = resolvedRoute,
        polyline = polyline.toTransitPolyline(),
        stops = resolver.getStopsByIds(stopIds)
    )
}
