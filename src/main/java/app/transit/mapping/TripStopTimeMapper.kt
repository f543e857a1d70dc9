/*
 * Maps a trip's stop time to the app model, resolving its stop and mapping each transfer; the
 * remaining fields are copied unchanged.
 */
package app.transit.mapping

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.TransitTripStopTime as BkkTransitTripStopTime
import io.minovo.openapi.clients.queryserver.models.TransitTripStopTime

/**
 * The !! throws when the resolver knows no stop for stopId, and null transfers stay null rather
 * than becoming an empty list.
 */
fun TransitTripStopTime.toTripStopTime(
    resolver: TransitResolver
): BkkTransitTripStopTime =
    BkkTransitTripStopTime(
        stop = resolver.findStop(stopId)!!,
        stopHeadsign = stopHeadsign,
        scheduledArrivalTime = arrivalTime,
        scheduledDepartureTime = departureTime,
        predictedArrivalTime = predictedArrivalTime,
        predictedDepartureTime = predictedDepartureTime,
        transfers = transfers?.map { it.toTransitTransfer(resolver) },
        uncertain = uncertain,
        stopSequence = stopSequence,
        shapeDistTraveled = shapeDistTraveled,
        requiresBooking = requiresBooking
    )
