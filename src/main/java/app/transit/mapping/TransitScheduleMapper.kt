/*
 * Converts a raw stop schedule: the stop and alerts come from the resolver, and each route
 * schedule is converted with the same resolver.
 */
package app.transit.mapping

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.TransitSchedule
import io.minovo.openapi.clients.queryserver.models.TransitSchedule as RawTransitSchedule

fun RawTransitSchedule.toTransitSchedule(resolver: TransitResolver): TransitSchedule {
    // Throws if the resolver has no stop for stopId.
    val stop = resolver.getStop(stopId)!!
    val alerts = resolver.getAlertsByIds(alertIds)
    val schedules = this.schedules.map { sch ->
        sch.toTransitRouteSchedule(resolver)
    }
    return TransitSchedule(
        stop = stop,
        serviceDate = date,
        alerts = alerts,
        schedules = schedules
    )
}
