/*
 * Converts a plan-trip response into a TransitResponse holding one trip plan container with its
 * references.
 */
package app.transit.mapper

import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.trip_plan.TransitTripPlanContainer
import io.minovo.openapi.clients.queryserver.models.PlanTripResponse

/**
 * Status is unwrapped with .value; data goes through toTripPlanEntryWithReferences, which resolves
 * references before building the container.
 */
fun PlanTripResponse.toPlanTripResponse(): TransitResponse<TransitEntryWithReferences<TransitTripPlanContainer>> =
    TransitResponse(
        version = version,
        code = code,
        status = status.value,
        text = text,
        currentTime = currentTime,
        data = data.toTripPlanEntryWithReferences()
    )
