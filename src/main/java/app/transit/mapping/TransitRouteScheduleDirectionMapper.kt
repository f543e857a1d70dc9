/*
 * Builds one direction of a route schedule: the groups are converted first into a map under their
 * raw keys, then each stop time is converted with the group it names.
 */
package app.transit.mapping

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.TransitRoute
import io.minovo.mobile.api.model.bkk.TransitRouteScheduleForDirection
import io.minovo.mobile.api.model.bkk.TransitScheduleGroup
import io.minovo.openapi.clients.queryserver.models.TransitRouteScheduleForDirection as RawTransitRouteScheduleForDirection

fun RawTransitRouteScheduleForDirection.toTransitRouteScheduleForDirection(
    resolver: TransitResolver,
    route: TransitRoute
): TransitRouteScheduleForDirection {
    val tsgGroups: Map<String, TransitScheduleGroup> =
        groups.mapValues { it.value.toTransitScheduleGroup() }

    // Each stop time needs a non-null, non-empty groupIds whose first entry is a key of groups, or
    // this throws.
    return TransitRouteScheduleForDirection(
        directionId = directionId,
        groups = tsgGroups,
        stopTimes = stopTimes.map { st ->
            val tsgGroup = tsgGroups[st.groupIds!!.first()]!!
            st.toTransitScheduleStopTime(resolver, route, tsgGroup)
        }
    )
}
