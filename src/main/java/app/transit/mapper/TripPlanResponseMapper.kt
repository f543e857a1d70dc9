/*
 * Builds the trip plan wrapper used by toPlanTripResponse, resolving references first and passing
 * them to the mapping2 conversion toTransitTripPlanContainer.
 */
package app.transit.mapper

import app.transit.mapping2.toTransitTripPlanContainer
import app.transit.mapping.toResolvedReferences
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.trip_plan.TransitTripPlanContainer
import io.minovo.openapi.clients.queryserver.models.TransitEntryWithReferencesResponse

/**
 * Mapping for plan trip method.
 * Converts generated PlanTrip data to transit domain models (TransitTripPlanContainer).
 */

// ==================== PlanTrip Response ====================

fun TransitEntryWithReferencesResponse.toTripPlanEntryWithReferences(): TransitEntryWithReferences<TransitTripPlanContainer> {
    // A null references block or a null conversion result both become a default
    // ResolvedReferences, so the container conversion always gets a non-null instance.
    val resolvedRefs = references?.toResolvedReferences() ?: ResolvedReferences()
    // The trip plan container and the wrapper share one resolvedRefs object, and limitExceeded
    // passes through unchanged.
    return TransitEntryWithReferences(
        entry = entry.toTransitTripPlanContainer(resolvedRefs),
        references = resolvedRefs,
        isLimitExceeded = limitExceeded
    )
}
