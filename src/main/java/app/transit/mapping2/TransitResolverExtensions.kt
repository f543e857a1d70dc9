package app.transit.mapping2

import app.sort.TransitResolver

// The trip plan mappers' names for the resolver's lookups.

fun TransitResolver.resolveStop(stopId: String) = getStop(stopId)

fun TransitResolver.resolveRoute(routeId: String) = getRoute(routeId)

fun TransitResolver.resolveRoutes(routeIds: List<String>) = getRoutesByIds(routeIds)

fun TransitResolver.resolveTrip(tripId: String) = getTrip(tripId)

fun TransitResolver.resolveAlerts(alertIds: List<String>) = getAlertsByIds(alertIds)
