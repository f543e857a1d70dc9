/*
 * Gives the entity mappers find-named aliases that forward one to one to TransitResolver's get
 * lookups, adding no checks or caching.
 */
package app.transit.mapping

import app.sort.TransitResolver

// The entity mappers' names for the resolver's lookups.

fun TransitResolver.findStop(stopId: String) = getStop(stopId)

fun TransitResolver.findStops(stopIds: List<String>) = getStopsByIds(stopIds)

fun TransitResolver.findRoute(routeId: String) = getRoute(routeId)

fun TransitResolver.findTrip(tripId: String) = getTrip(tripId)

fun TransitResolver.findAlerts(alertIds: List<String>) = getAlertsByIds(alertIds)
