/*
 * Holds the agencies, routes, stops, trips and alerts that a transit response refers to, and
 * answers TransitResolver id lookups from maps keyed by each entity's id. The maps are built once
 * from the lists in the constructor defaults, so lookups do not scan the lists. Only the five
 * lists are written to a parcel. The CREATOR reads them back in the same order and rebuilds the
 * maps by calling the constructor.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable
import app.sort.TransitResolver

class ResolvedReferences(
    val agencies: List<TransitAgency> = emptyList(),
    val routes: List<TransitRoute> = emptyList(),
    val stops: List<TransitStop> = emptyList(),
    val trips: List<TransitTrip> = emptyList(),
    val alerts: List<TransitAlert> = emptyList(),
    private val agenciesById: Map<String, TransitAgency> = agencies.associateBy { it.id },
    private val routesById: Map<String, TransitRoute> = routes.associateBy { it.id },
    private val stopsById: Map<String, TransitStop> = stops.associateBy { it.id },
    private val tripsById: Map<String, TransitTrip> = trips.associateBy { it.id },
    private val alertsById: Map<String, TransitAlert> = alerts.associateBy { it.id }
) : TransitResolver, Parcelable {
    override fun getStop(stopId: String) = stopsById.get(stopId)

    // The result keeps the order of stopIds and drops unknown ids, so it may be shorter than the
    // input.
    override fun getStopsByIds(stopIds: List<String>) = stopIds.filterById(stopsById)

    // Built from the map, so alerts with duplicate ids appear only once, unlike in the alerts
    // list.
    override fun getAllAlerts() = alertsById.values.toList()

    override fun getAlertsByIds(alertIds: List<String>) = alertIds.filterById(alertsById)

    override fun getRoute(routeId: String) = routesById.get(routeId)

    override fun getTrip(tripId: String) = tripsById.get(tripId)

    override fun getRoutesByIds(routeIds: List<String>) = routeIds.filterById(routesById)

    override fun getAgency(agencyId: String) = agenciesById.get(agencyId)

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each list is written as its size followed by its items; createFromParcel reads them in
        // exactly this order.
        out.writeInt(agencies.size)
        agencies.forEach { it.writeToParcel(out, flags) }
        out.writeInt(routes.size)
        routes.forEach { it.writeToParcel(out, flags) }
        out.writeInt(stops.size)
        stops.forEach { it.writeToParcel(out, flags) }
        out.writeInt(trips.size)
        trips.forEach { it.writeToParcel(out, flags) }
        out.writeInt(alerts.size)
        alerts.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ResolvedReferences> {
            override fun createFromParcel(parcel: Parcel): ResolvedReferences {
                val agencies = List(parcel.readInt()) { TransitAgency.CREATOR.createFromParcel(parcel) }
                val routes = List(parcel.readInt()) { TransitRoute.CREATOR.createFromParcel(parcel) }
                val stops = List(parcel.readInt()) { TransitStop.CREATOR.createFromParcel(parcel) }
                val trips = List(parcel.readInt()) { TransitTrip.CREATOR.createFromParcel(parcel) }
                val alerts = List(parcel.readInt()) { TransitAlert.CREATOR.createFromParcel(parcel) }
                return ResolvedReferences(agencies, routes, stops, trips, alerts)
            }

            override fun newArray(size: Int) = Array<ResolvedReferences?>(size) { null }
        }

        // Looks up each id in the map, skipping ids that have no entry.
        fun <T> List<String>.filterById(collection: Map<String, T>) = mapNotNull { collection[it] }
    }
}
