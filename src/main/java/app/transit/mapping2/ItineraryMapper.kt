/*
 * Builds a TransitItinerary by copying the itinerary's totals, converting its start and end times,
 * and mapping legs, displayed legs and pattern itineraries in order. The caller's conditional
 * from/to names reach only the end legs, and nested pattern itineraries get none.
 */
package app.transit.mapping2

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.trip_plan.TransitItinerary
import io.minovo.openapi.clients.queryserver.models.Itinerary
import java.time.ZoneId
import java.util.Date

/**
 * Each conditional name may be null, and a null keeps the name that the place mapper derives
 * itself.
 */
fun Itinerary.toTransitItinerary(
    resolver: TransitResolver,
    conditionalFromName: String?,
    conditionalFromSubName: String?,
    conditionalToName: String?,
    conditionalToSubName: String?,
): TransitItinerary {
    // The system default zone is applied to the start and end times before they are converted to
    // java.util.Date.
    return TransitItinerary(
        duration,
        Date.from(startTime.atZone(ZoneId.systemDefault()).toInstant()),
        Date.from(endTime.atZone(ZoneId.systemDefault()).toInstant()),
        bikeTime,
        walkTime,
        transitTime,
        waitingTime,
        bikeDistance,
        walkDistance,
        notAllTicketsAvailable,
        walkLimitExceeded,
        transfers,
        legs.mapIndexed { i, it ->
            when (i) {
                // A single leg is both the first and the last, so it takes both ends' names.
                0 ->
                    if (legs.size == 1) it.toTransitLeg(resolver, conditionalFromName, conditionalFromSubName, conditionalToName, conditionalToSubName)
                    else it.toTransitLeg(resolver, conditionalFromName, conditionalFromSubName, null, null)
                // This branch is reached only when there are at least two legs. In a three-leg
                // trip, leg 0 gets the from names, leg 1 gets none and leg 2 gets the to names.
                legs.size - 1 ->
                    it.toTransitLeg(resolver, null, null, conditionalToName, conditionalToSubName)
                else ->
                    it.toTransitLeg(resolver, null, null, null, null)
            }
        },
        (displayedLegs ?: emptyList()).map { it.toTransitDisplayedLeg(resolver) },
        (patternItineraries ?: emptyList()).map { it.toTransitItinerary(resolver, null, null, null, null) },
    )
}
