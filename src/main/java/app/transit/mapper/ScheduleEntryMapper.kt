/*
 * Builds the domain schedule wrapper used by toScheduleForStopResponse, resolving references
 * before the schedule conversion reads them.
 */
package app.transit.mapper

import app.transit.mapping.toResolvedReferences
import app.transit.mapping.toTransitSchedule
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitSchedule
import io.minovo.openapi.clients.queryserver.models.TransitEntryWithReferencesTransitSchedule

/**
 * Mapping for schedule methods.
 * Converts generated TransitEntryWithReferencesTransitSchedule to transit domain model (TransitEntryWithReferences<TransitSchedule>).
 */

// ==================== Schedule Entry ====================

fun TransitEntryWithReferencesTransitSchedule.toScheduleEntry(): TransitEntryWithReferences<TransitSchedule> {
    // A null references block or a null conversion result both become a default
    // ResolvedReferences, so toTransitSchedule never receives null.
    val resolvedRefs = references?.toResolvedReferences() ?: ResolvedReferences()
    // The schedule entry and the wrapper share one resolvedRefs object, and limitExceeded passes
    // through unchanged.
    return TransitEntryWithReferences(
        entry = entry.toTransitSchedule(resolvedRefs),
        references = resolvedRefs,
        isLimitExceeded = limitExceeded
    )
}
