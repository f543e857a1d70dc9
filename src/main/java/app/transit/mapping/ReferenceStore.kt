/*
 * Holds converted transit reference data and answers id lookups for it through TransitResolver.
 * Each load method converts client models into domain objects, then stores the list, an id-keyed
 * map and a loaded marker for that type. The route, stop, trip and alert conversions receive this
 * store, so they can look up ids of types that are already loaded. Every lookup first checks the
 * loaded marker and throws AssertionError if it is missing, so loads must run in dependency order:
 * for example, stops resolve their route ids, so routes must load first. After stops and alerts
 * are loaded, resolveStopReferences links them together, and buildResolvedReferences needs all
 * five types loaded.
 */
package app.transit.mapping

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitAgency
import io.minovo.mobile.api.model.bkk.TransitAlert
import io.minovo.mobile.api.model.bkk.TransitRoute
import io.minovo.mobile.api.model.bkk.TransitStop
import io.minovo.mobile.api.model.bkk.TransitTrip

class ReferenceStore : TransitResolver {
    /**
     * One value per reference kind; the loadedTypes set records which kinds have been loaded.
     */
    enum class ReferenceType {
        AGENCIES, ROUTES, STOPS, TRIPS, ALERTS;
    }

    /**
     * These lists are null until their load method runs, and they keep the input order.
     */
    var agencies: List<TransitAgency>? = null
    var routes: List<TransitRoute>? = null
    var stops: List<TransitStop>? = null
    var trips: List<TransitTrip>? = null
    var alerts: List<TransitAlert>? = null

    /**
     * associateBy keeps the last element for a duplicate id, while the list keeps every element:
     * two stops with id "A" give a list of size 2 and a map of size 1 holding the second stop.
     */
    var agencyMap: Map<String, TransitAgency>? = null
    var routeMap: Map<String, TransitRoute>? = null
    var stopMap: Map<String, TransitStop>? = null
    var tripMap: Map<String, TransitTrip>? = null
    var alertMap: Map<String, TransitAlert>? = null

    /**
     * Loading a type again replaces its list and map, and adding the type here again has no
     * effect.
     */
    val loadedTypes = mutableSetOf<ReferenceType>()

    /**
     * toAgency takes no resolver, so agencies have no load prerequisite.
     */
    fun loadAgencies(apiAgencies: List<io.minovo.openapi.clients.queryserver.models.TransitAgency>) {
        val loadedAgencies = apiAgencies.map { it.toAgency() }
        agencies = loadedAgencies
        agencyMap = loadedAgencies.associateBy { it.id }
        loadedTypes.add(ReferenceType.AGENCIES)
    }

    fun loadRoutes(apiRoutes: List<io.minovo.openapi.clients.queryserver.models.TransitRoute>) {
        // The list, the map and the marker are assigned only after every item has converted, so a
        // throw during mapping leaves the earlier state unchanged.
        val loadedRoutes = apiRoutes.map { it.toTransitRoute(this) }
        routes = loadedRoutes
        routeMap = loadedRoutes.associateBy { it.id }
        loadedTypes.add(ReferenceType.ROUTES)
    }

    fun loadStops(apiStops: List<io.minovo.openapi.clients.queryserver.models.TransitStop>) {
        // toTransitStop resolves routeIds through getRoutesByIds, so ROUTES must be loaded before
        // this call or it throws.
        val loadedStops = apiStops.map { it.toTransitStop(this) }
        stops = loadedStops
        stopMap = loadedStops.associateBy { it.id }
        loadedTypes.add(ReferenceType.STOPS)
    }

    fun loadTrips(apiTrips: List<io.minovo.openapi.clients.queryserver.models.TransitTrip>) {
        val loadedTrips = apiTrips.map { it.toTrip(this) }
        trips = loadedTrips
        tripMap = loadedTrips.associateBy { it.id }
        loadedTypes.add(ReferenceType.TRIPS)
    }

    fun loadAlerts(apiAlerts: List<io.minovo.openapi.clients.queryserver.models.TransitAlert>) {
        val loadedAlerts = apiAlerts.map { it.toTransitAlert(this) }
        alerts = loadedAlerts
        alertMap = loadedAlerts.associateBy { it.id }
        loadedTypes.add(ReferenceType.ALERTS)
    }

    /**
     * Returns null for an unknown id and does not throw.
     */
    fun <T> lookup(id: String, map: Map<String, T>): T? = map[id]

    /**
     * The message names the id kind, the entity and the id, for example "Cannot resolve stopId:
     * stop with id 'X' not found".
     */
    fun <T> requireReference(id: String, map: Map<String, T>, idType: String, entityName: String): T =
        lookup(id, map) ?: throw AssertionError("Cannot resolve $idType: $entityName with id '$id' not found")

    /**
     * Keeps order and duplicates, and an empty list gives an empty result; the first unknown id
     * throws, so no partial list is returned.
     */
    fun <T> resolveAll(ids: List<String>, map: Map<String, T>, idType: String, entityName: String): List<T> =
        ids.map { requireReference(it, map, idType, entityName) }

    /**
     * Only checks membership in loadedTypes; forId is a label for the message and is never looked
     * up.
     */
    fun requireResolved(type: ReferenceType, forId: String, entityName: String) {
        if (!loadedTypes.contains(type)) {
            throw AssertionError("Cannot resolve $forId: $entityName references has not been processed yet")
        }
    }

    override fun getStop(stopId: String): TransitStop {
        requireResolved(ReferenceType.STOPS, "stopId", "stop")
        // The map is set in the same load call that adds STOPS, so after the check passes the map
        // is non-null.
        return requireReference(stopId, stopMap!!, "stopId", "stop")
    }

    override fun getRoute(routeId: String): TransitRoute {
        requireResolved(ReferenceType.ROUTES, "routeId", "route")
        return requireReference(routeId, routeMap!!, "routeId", "route")
    }

    override fun getTrip(tripId: String): TransitTrip {
        requireResolved(ReferenceType.TRIPS, "tripId", "trip")
        return requireReference(tripId, tripMap!!, "tripId", "trip")
    }

    override fun getAgency(agencyId: String): TransitAgency {
        requireResolved(ReferenceType.AGENCIES, "agencyId", "agency")
        return requireReference(agencyId, agencyMap!!, "agencyId", "agency")
    }

    override fun getRoutesByIds(routeIds: List<String>): List<TransitRoute> {
        requireResolved(ReferenceType.ROUTES, "routeId", "route")
        return resolveAll(routeIds, routeMap!!, "routeId", "route")
    }

    override fun getStopsByIds(stopIds: List<String>): List<TransitStop> {
        requireResolved(ReferenceType.STOPS, "stopId", "stop")
        return resolveAll(stopIds, stopMap!!, "stopId", "stop")
    }

    override fun getAlertsByIds(alertIds: List<String>): List<TransitAlert> {
        requireResolved(ReferenceType.ALERTS, "alertId", "alert")
        return resolveAll(alertIds, alertMap!!, "alertId", "alert")
    }

    override fun getAllAlerts(): List<TransitAlert> {
        requireResolved(ReferenceType.ALERTS, "all alerts", "alert")
        // Returns the stored list itself, not a filtered or copied one.
        return alerts!!
    }

    /**
     * Unlike getStop, an unknown id gives null, but an unloaded stop set still throws.
     */
    fun findStop(stopId: String): TransitStop? {
        requireResolved(ReferenceType.STOPS, "stopId", "stop")
        return lookup(stopId, stopMap!!)
    }

    /**
     * Call after loadStops and loadAlerts. A missing parent station becomes null, but every alert
     * id must be known or the call throws; if stops were never loaded, nothing happens.
     */
    fun resolveStopReferences() {
        stops?.forEach { stop ->
            stop.parentStation = stop.parentStationId?.let { findStop(it) }
            stop.alerts = stop.alertIds?.let { getAlertsByIds(it) }
        }
    }

    fun buildResolvedReferences(): ResolvedReferences {
        // Requires every ReferenceType value, so even an empty load of one type is enough but a
        // skipped type throws.
        if (!loadedTypes.containsAll(ReferenceType.values().asList())) {
            throw AssertionError("Cannot build ResolvedReferences: not all types of references have been processed yet")
        }

        return ResolvedReferences(
            agencies = agencies!!,
            routes = routes!!,
            stops = stops!!,
            trips = trips!!,
            alerts = alerts!!,
            agenciesById = agencyMap!!,
            routesById = routeMap!!,
            stopsById = stopMap!!,
            tripsById = tripMap!!,
            alertsById = alertMap!!
        )
    }
}
