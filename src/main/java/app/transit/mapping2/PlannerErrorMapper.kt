/*
 * Copies a planner error into the mobile error model, using the message's value and an empty list
 * when missing is absent.
 */
package app.transit.mapping2

import io.minovo.mobile.api.model.bkk.trip_plan.TransitTripPlanError
import io.minovo.openapi.clients.queryserver.models.PlannerError

fun PlannerError.toTransitTripPlanError() =
    TransitTripPlanError(
        this.id,
        this.msg,
        this.message.value,
        this.missing ?: emptyList(),
        this.noPath
    )
