package app.sort

import io.minovo.mobile.api.model.bkk.TransitAgency
import io.minovo.mobile.api.model.bkk.TransitAlert
import io.minovo.mobile.api.model.bkk.TransitRoute
import io.minovo.mobile.api.model.bkk.TransitStop
import io.minovo.mobile.api.model.bkk.TransitTrip

/**
 * Looks up the entities a reply's references block names, by id. The mappers resolve every id a
 * payload names through it.
 */
interface TransitResolver {
    fun getStop(stopId: String): TransitStop?

    fun getStopsByIds(stopIds: List<String>): List<TransitStop>

    fun getRoute(routeId: String): TransitRoute?

    fun getRoutesByIds(routeIds: List<String>): List<TransitRoute>

    fun getTrip(tripId: String): TransitTrip?

    fun getAgency(agencyId: String): TransitAgency?

    fun getAlertsByIds(alertIds: List<String>): List<TransitAlert>

    fun getAllAlerts(): List<TransitAlert>
}
