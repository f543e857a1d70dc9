/*
 * Builds the domain search wrapper, resolving references first so toTransitSearch can read them,
 * then storing them with the result.
 */
package app.transit.mapper

import app.transit.mapping.toResolvedReferences
import app.transit.mapping.toTransitSearch
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitSearch
import io.minovo.openapi.clients.queryserver.models.TransitEntryWithReferencesTransitSearch

/**
 * Mapping for search methods.
 * Converts generated TransitEntryWithReferencesTransitSearch to transit domain model (TransitEntryWithReferences<TransitSearch>).
 */

// ==================== Search Entry ====================

fun TransitEntryWithReferencesTransitSearch.toSearchEntry(): TransitEntryWithReferences<TransitSearch> {
    // A null references block or a null conversion result both fall back to a default
    // ResolvedReferences, keeping the search conversion non-null.
    val resolvedRefs = references?.toResolvedReferences() ?: ResolvedReferences()
    // The search entry and the wrapper share one resolvedRefs object, and limitExceeded is
    // forwarded as isLimitExceeded.
    return TransitEntryWithReferences(
        entry = entry.toTransitSearch(resolvedRefs),
        references = resolvedRefs,
        isLimitExceeded = limitExceeded
    )
}
