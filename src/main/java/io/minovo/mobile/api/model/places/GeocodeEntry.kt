/*
 * Bundles one geocoding result: session, result set, query, scored route and stop matches, places
 * from three sources, optional vehicles and alerts. Construction sorts the route and stop matches
 * by score, highest first, so lookups and getRoutes/getStops see them in that order. getAllPlaces
 * merges the three place lists into a new list sorted the same way, and alerts are matched to
 * routes by route id. writeToParcel and createFromParcel share one layout of strings,
 * count-prefixed lists, a nested GeocodePlaces block and a presence flag for vehicles, so both
 * must change together.
 */
package io.minovo.mobile.api.model.places

import android.os.Parcel
import android.os.Parcelable
import io.minovo.mobile.api.model.bkk.ITransitRoute
import io.minovo.mobile.api.model.bkk.TransitAlert
import io.minovo.mobile.api.model.bkk.TransitRoute
import io.minovo.mobile.api.model.bkk.TransitStop
import io.minovo.mobile.api.model.bkk.TransitVehicle
import java.util.Collections

data class GeocodeEntry(
        val session: String,
        val resultSet: String,
        val query: String,
        val routeIds: List<PlacesRouteId>,
        val stopIds: List<PlacesStopId>,
        val places: GeocodePlaces,
        val vehicles: List<TransitVehicle>?,
        val alerts: List<TransitAlert>
) : Parcelable {

    /**
     * Collections.sort reorders the passed lists in place, so they must be mutable at runtime. The
     * sort is stable, so scores 3, 7, 3 become 7, 3, 3 with the two 3s in their original order.
     */
    init {
        Collections.sort(routeIds, routeIdComparator)
        Collections.sort(stopIds, stopIdComparator)
    }

    /**
     * Scans the score-sorted list and returns the match's own id for the first entry with the same
     * route id. If a route appears twice, the higher-scored entry wins; if none matches, the
     * result is null.
     */
    fun findRouteId(route: ITransitRoute): String? {
        routeIds.forEach {
            if (it.route.id == route.id) {
                return it.id
            }
        }
        return null
    }

    /**
     * Returns the match id of the first, highest-scored entry whose stop id equals stop.id, or
     * null.
     */
    fun findStopId(stop: TransitStop): String? {
        stopIds.forEach {
            if (it.stop.id == stop.id) {
                return it.id
            }
        }
        return null
    }

    /**
     * Returns a new list in score order, so callers can change it without touching routeIds.
     */
    fun getRoutes(): List<TransitRoute> {
        val routes = ArrayList<TransitRoute>(routeIds.size)
        routeIds.forEach { routes.add(it.route) }
        return routes
    }

    fun getStops(): List<TransitStop> {
        val stops = ArrayList<TransitStop>(stopIds.size)
        stopIds.forEach { stops.add(it.stop) }
        return stops
    }

    /**
     * Merges in bkk, osm, otp order before sorting. The stable sort keeps that order for equal
     * scores: a bkk place and an otp place both scored 5 come out bkk first.
     */
    fun getAllPlaces(): List<IPlace> {
        val allPlaces = ArrayList<IPlace>()
        allPlaces.addAll(places.bkk)
        allPlaces.addAll(places.osm)
        allPlaces.addAll(places.otp)
        Collections.sort(allPlaces, placeComparator)
        return allPlaces
    }

    /**
     * Each alert lists the route ids it covers, so one alert can appear in the results for several
     * routes. The result is an empty list when nothing matches.
     */
    fun getAlertsForRoute(route: TransitRoute): List<TransitAlert> {
        val filteredAlerts = ArrayList<TransitAlert>()
        alerts.forEach {
            if (it.routeIds.contains(route.id)) {
                filteredAlerts.add(it)
            }
        }
        return filteredAlerts
    }

    /**
     * Stops at the first matching alert and returns the same answer as
     * getAlertsForRoute(route).isNotEmpty(), without building a list.
     */
    fun hasAlertsForRoute(route: TransitRoute): Boolean {
        alerts.forEach {
            if (it.routeIds.contains(route.id)) {
                return true
            }
        }
        return false
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(session)
            writeString(resultSet)
            writeString(query)

            // Each list is prefixed by its size so createFromParcel knows how many elements to
            // read.
            writeInt(routeIds.size)
            routeIds.forEach { it.writeToParcel(this, flags) }
            writeInt(stopIds.size)
            stopIds.forEach { it.writeToParcel(this, flags) }

            places.writeToParcel(this, flags)

            // Flag 0 stands for null vehicles. Flag 1 is followed by the count, so an empty list
            // (1, 0) stays distinct from null (0).
            if (vehicles == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(vehicles.size)
                vehicles.forEach { it.writeToParcel(this, flags) }
            }

            writeInt(alerts.size)
            alerts.forEach { it.writeToParcel(this, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GeocodeEntry> {

        // Comparators order by score, highest first
        private val routeIdComparator = Comparator<PlacesRouteId> { t1, t2 ->
            compareRoutesByScore(t1, t2)
        }

        private val stopIdComparator = Comparator<PlacesStopId> { stop, stop2 ->
            compareStopsByScore(stop, stop2)
        }

        private val placeComparator = Comparator<IPlace> { place1, place2 ->
            comparePlacesByScore(place1, place2)
        }

        /**
         * Compares place2's score with place1's, which reverses natural order. For scores 9 and 4,
         * compare gives 4.compareTo(9) < 0, so the 9 sorts first.
         */
        fun comparePlacesByScore(place1: IPlace, place2: IPlace): Int {
            return place2.score.compareTo(place1.score)
        }

        fun compareRoutesByScore(placesRoute1: PlacesRouteId, placesRoute2: PlacesRouteId): Int {
            return placesRoute2.score.compareTo(placesRoute1.score)
        }

        fun compareStopsByScore(placesStop1: PlacesStopId, placesStop2: PlacesStopId): Int {
            return placesStop2.score.compareTo(placesStop1.score)
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them; one mismatch shifts every
         * later read.
         */
        override fun createFromParcel(parcel: Parcel): GeocodeEntry {

            val session = parcel.readString()
            val resultSet = parcel.readString()
            val query = parcel.readString()

            val routeIdsSize = parcel.readInt()
            val routeIds = ArrayList<PlacesRouteId>(routeIdsSize)
            repeat(routeIdsSize) { routeIds.add(PlacesRouteId.CREATOR.createFromParcel(parcel)) }
            val stopIdsSize = parcel.readInt()
            val stopIds = ArrayList<PlacesStopId>(stopIdsSize)
            repeat(stopIdsSize) { stopIds.add(PlacesStopId.CREATOR.createFromParcel(parcel)) }

            val places = GeocodePlaces.CREATOR.createFromParcel(parcel)

            // Any non-zero value counts as present, though writeToParcel writes only 0 or 1.
            val hasVehicles = parcel.readInt() != 0
            val vehicles: ArrayList<TransitVehicle>? = if (!hasVehicles) null else {
                val vehiclesSize = parcel.readInt()
                val vehicles = ArrayList<TransitVehicle>(vehiclesSize)
                repeat(vehiclesSize) { vehicles.add(TransitVehicle.CREATOR.createFromParcel(parcel)) }
                vehicles
            }


            val alertsSize = parcel.readInt()
            val alerts = ArrayList<TransitAlert>(alertsSize)
            repeat(alertsSize) { alerts.add(TransitAlert.CREATOR.createFromParcel(parcel)) }

            // The !! relies on the three strings having been written non-null. The constructor's
            // init block then sorts the rebuilt route and stop lists again.
            return GeocodeEntry(
                    session!!,
                    resultSet!!,
                    query!!,
                    routeIds,
                    stopIds,
                    places,
                    vehicles,
                    alerts
            )
        }

        override fun newArray(size: Int): Array<GeocodeEntry?> = arrayOfNulls(size)
    }
}
