/*
 * Maps a scheduled stop time to the app's arrival/departure stop time, resolving its trip, stop
 * and alerts; the route is taken from the resolved trip.
 */
package app.transit.mapping

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.TransitArrivalDepartureStopTime as BkkTransitArrivalDepartureStopTime
import io.minovo.openapi.clients.queryserver.models.TransitScheduleStopTime

fun TransitScheduleStopTime.toArrivalDepartureStopTime(
    resolver: TransitResolver
): BkkTransitArrivalDepartureStopTime {
    // Looked up first because the route comes from it; the !! throws if the trip is unknown.
    val trip = resolver.findTrip(tripId)!!
    // A null stopId gives a null stop, and null alertIds give an empty alert lookup.
    return BkkTransitArrivalDepartureStopTime(
        stop = stopId?.let(resolver::findStop),
        stopHeadsign = stopHeadsign,
        scheduledArrivalTime = arrivalTime,
        scheduledDepartureTime = departureTime,
        predictedArrivalTime = predictedArrivalTime,
        predictedDepartureTime = predictedDepartureTime,
        null,
        uncertain = uncertain,
        trip = trip,
        route = trip.route,
        alerts = resolver.findAlerts(alertIds ?: emptyList()),
        null,
        serviceDate = serviceDate
    )
}
