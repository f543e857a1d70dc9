/*
 * Converts a query-server DisplayedLeg into the mobile TransitDisplayedLeg and picks the variant
 * from the leg's runtime subtype. Every variant receives the same five leading fields. Bike legs
 * add the rented flag, and route legs add resolved routes, accessibility, alert and wait data. The
 * resolver is used only for route legs.
 */
package app.transit.mapping2

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.trip_plan.TransitDisplayedLeg
import io.minovo.openapi.clients.queryserver.models.BikeDisplayedLeg
import io.minovo.openapi.clients.queryserver.models.DestinationDisplayedLeg
import io.minovo.openapi.clients.queryserver.models.DisplayedLeg
import io.minovo.openapi.clients.queryserver.models.RouteDisplayedLeg
import io.minovo.openapi.clients.queryserver.models.TicketingDisplayedLeg
import io.minovo.openapi.clients.queryserver.models.WalkDisplayedLeg
import java.util.Date

/**
 * Missing first/last flags become false. The time field is passed to Date(Long) as epoch
 * milliseconds, so a time of 1500 becomes a Date 1.5 seconds after the epoch.
 */
fun DisplayedLeg.toTransitDisplayedLeg(resolver: TransitResolver): TransitDisplayedLeg {
    // For route legs, a non-empty routeIds list is resolved as a whole; otherwise the single
    // routeId is resolved, and `!!` throws if the resolver returns null. Any subtype not matched
    // here maps to Unknown instead of failing.
    return when (this) {
        is WalkDisplayedLeg ->
            TransitDisplayedLeg.Walk(first ?: false, last ?: false, Date(time.toLong()), walkTo, name)
        is BikeDisplayedLeg ->
            TransitDisplayedLeg.Bike(
                first ?: false,
                last ?: false,
                Date(time.toLong()),
                walkTo,
                name,
                rented
            )
        is RouteDisplayedLeg ->
            TransitDisplayedLeg.Route(
                first ?: false,
                last ?: false,
                Date(time.toLong()),
                walkTo,
                name,
                if (routeIds.isNotEmpty()) resolver.resolveRoutes(routeIds) else listOf(
                    resolver.resolveRoute(routeId)!!
                ),
                wheelchairAccessible,
                hasAlert,
                wait?.value
            )
        is TicketingDisplayedLeg ->
            TransitDisplayedLeg.Ticketing(
                first ?: false,
                last ?: false,
                Date(time.toLong()),
                walkTo,
                name
            )
        is DestinationDisplayedLeg ->
            TransitDisplayedLeg.Destination(
                first ?: false,
                last ?: false,
                Date(time.toLong()),
                walkTo,
                name
            )
        else ->
            TransitDisplayedLeg.Unknown(
                first ?: false,
                last ?: false,
                Date(time.toLong()),
                walkTo,
                name
            )
    }
}
