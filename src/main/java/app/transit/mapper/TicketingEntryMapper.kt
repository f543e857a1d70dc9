/*
 * Wraps a ticketing entry with its resolved references; mapTicketing itself does not take the
 * references.
 */
package app.transit.mapper

import app.transit.mapping.toResolvedReferences
import app.transit.mapping.mapTicketing
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitTicketing
import io.minovo.openapi.clients.queryserver.models.TransitEntryWithReferencesTransitTicketing

/**
 * Mapping for ticketing methods.
 * Converts generated TransitTicketing to transit domain model (TransitTicketing).
 */

// ==================== Ticketing Entry ====================

fun TransitEntryWithReferencesTransitTicketing.toTicketingEntry(): TransitEntryWithReferences<TransitTicketing> {
    // A null references block or a null conversion result both become a default
    // ResolvedReferences.
    val resolvedRefs = references?.toResolvedReferences() ?: ResolvedReferences()
    // mapTicketing runs without resolvedRefs, so the references reach only the wrapper;
    // limitExceeded passes through unchanged.
    return TransitEntryWithReferences(
        entry = entry.mapTicketing(),
        references = resolvedRefs,
        isLimitExceeded = limitExceeded
    )
}
