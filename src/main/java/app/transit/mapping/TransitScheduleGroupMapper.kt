/*
 * Copies a raw schedule group's ID, headsign and description into the app's TransitScheduleGroup.
 */
package app.transit.mapping

import io.minovo.mobile.api.model.bkk.TransitScheduleGroup
import io.minovo.openapi.clients.queryserver.models.TransitScheduleGroup as RawTransitScheduleGroup

fun RawTransitScheduleGroup.toTransitScheduleGroup() =
    TransitScheduleGroup(
        groupId = this.groupId,
        headsign = this.headsign,
        description = this.description
    )
