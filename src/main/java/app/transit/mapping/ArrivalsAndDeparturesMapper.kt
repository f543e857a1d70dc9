/*
 * Converts a query-server arrivals-and-departures response into the app model, using the shared
 * resolver for the stop and alerts and mapping each stop time.
 */
package app.transit.mapping

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.TransitArrivalsAndDepartures as BkkTransitArrivalsAndDepartures
import io.minovo.openapi.clients.queryserver.models.TransitArrivalsAndDepartures

/**
 * The !! throws a NullPointerException when the resolver finds no stop for stopId.
 */
fun TransitArrivalsAndDepartures.toArrivalsAndDepartures(
    resolver: TransitResolver
) = BkkTransitArrivalsAndDepartures(
    stop = resolver.findStop(stopId)!!,
    alerts = resolver.findAlerts(alertIds),
    nearbyStopIds = nearbyStopIds,
    stopTimes = stopTimes.map { it.toArrivalDepartureStopTime(resolver) }
)
