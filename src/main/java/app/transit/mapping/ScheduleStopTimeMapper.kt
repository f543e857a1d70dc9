/*
 * Builds a domain schedule stop time from a client one, resolving its stop id through the resolver
 * and attaching the route and schedule group the caller passes in.
 */
package app.transit.mapping

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.TransitRoute
import io.minovo.mobile.api.model.bkk.TransitScheduleGroup
import io.minovo.mobile.api.model.bkk.TransitScheduleStopTime

fun io.minovo.openapi.clients.queryserver.models.TransitScheduleStopTime.toTransitScheduleStopTime(
    resolver: TransitResolver,
    route: TransitRoute,
    group: TransitScheduleGroup
): TransitScheduleStopTime {
    // A null stopId gives a null stop; a present id goes through getStop, which returns a non-null
    // stop.
    val stop = stopId?.let { resolver.getStop(it) }
    // A missing accessibility flag counts as not wheelchair accessible.
    val isWheelchairAccessible = wheelchairAccessible ?: false

    // Transfers are never filled here and are always null.
    return TransitScheduleStopTime(
        stop = stop,
        stopHeadsign = stopHeadsign,
        scheduledArrivalTime = arrivalTime,
        scheduledDepartureTime = departureTime,
        predictedArrivalTime = predictedArrivalTime,
        predictedDepartureTime = predictedDepartureTime,
        transfers = null,
        uncertain = uncertain,
        tripId = tripId,
        route = route,
        serviceDate = serviceDate,
        wheelchairAccessible = isWheelchairAccessible,
        aGroup = group,
        mayRequireBooking = mayRequireBooking,
        groupIds = groupIds
    )
}
