/*
 * Maps one query-server Leg to a TransitLeg, resolving trip, stop, route and alert ids through the
 * resolver and converting places, geometry and times. Only the from and to places take the
 * caller's conditional names; intermediate stops never do.
 */
package app.transit.mapping2

import app.sort.RouteType
import app.sort.TransitResolver
import app.transit.mapping.fromEncodedPolyline
import io.minovo.mobile.api.model.bkk.trip_plan.TransitLeg
import io.minovo.openapi.clients.queryserver.models.Leg
import java.time.ZoneId
import java.util.Date

fun Leg.toTransitLeg(
    resolver: TransitResolver,
    conditionalFromName: String?,
    conditionalFromSubName: String?,
    conditionalToName: String?,
    conditionalToSubName: String?,
): TransitLeg {
    // With no tripId the trip is null, while a tripId the resolver cannot find throws through
    // `!!`.
    val trip =
        tripId?.let { resolver.resolveTrip(it)!! }

    // The route comes from the resolved trip when there is one and otherwise from routeId. An
    // unrecognised mode becomes RouteType.UNKNOWN, and a missing wait value leaves the wait type
    // null.
    return TransitLeg(
        duration,
        distance,
        pathway,
        RouteType.fromValue(mode.value) ?: RouteType.UNKNOWN,
        trip,
        serviceDate,
        from.toTransitPlace(resolver, conditionalFromName, conditionalFromSubName),
        to.toTransitPlace(resolver, conditionalToName, conditionalToSubName),
        rentedBike,
        transitBike,
        intermediateStops?.map { it.toTransitPlace(resolver, null, null) },
        legGeometry.fromEncodedPolyline(),
        resolver.resolveAlerts(alertIds),
        Date.from(startTime.atZone(ZoneId.systemDefault()).toInstant()),
        Date.from(endTime.atZone(ZoneId.systemDefault()).toInstant()),
        interlineWithPreviousLeg ?: false,
        false,
        false,
        trip?.route ?: routeId?.let { resolver.resolveRoute(it)!! },
        headsign,
        routeIds?.map { resolver.resolveRoute(it)!! },
        wait?.value?.let(TransitLeg.WaitType::fromCode),
    )
}
