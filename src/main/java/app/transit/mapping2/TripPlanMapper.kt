/*
 * Maps a TripPlan to a TransitTripPlan, converting its date through the system default zone and
 * mapping the origin, the destination and every itinerary.
 */
package app.transit.mapping2

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.trip_plan.TransitTripPlan
import io.minovo.openapi.clients.queryserver.models.TripPlan
import java.time.ZoneId
import java.util.Date

fun TripPlan.toTransitTripPlan(
    resolver: TransitResolver,
    fromName: String?,
    fromSubName: String?,
    toName: String?,
    toSubName: String?,
): TransitTripPlan {
    // The same names go to the plan's own places and to each itinerary, where only the end legs
    // use them.
    return TransitTripPlan(
        date.atZone(ZoneId.systemDefault()).toInstant().let { Date.from(it) },
        from.toTransitPlace(resolver, fromName, fromSubName),
        to.toTransitPlace(resolver, toName, toSubName),
        usePatterns,
        itineraries.map { it.toTransitItinerary(resolver, fromName, fromSubName, toName, toSubName) },
    )
}
