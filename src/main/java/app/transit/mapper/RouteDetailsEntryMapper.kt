/*
 * Builds the domain route-details wrapper used by toRouteDetailsMethodResponse, resolving
 * references first so toTransitRouteDetails can read them.
 */
package app.transit.mapper

import app.transit.mapping.toResolvedReferences
import app.transit.mapping.toTransitRouteDetails
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitRouteDetails
import io.minovo.openapi.clients.queryserver.models.TransitEntryWithReferencesTransitRouteDetails

/**
 * Mapping for route-details methods.
 * Converts generated TransitEntryWithReferencesTransitRouteDetails to transit domain model (TransitEntryWithReferences<TransitRouteDetails>).
 */

// ==================== Route Details Entry ====================

fun TransitEntryWithReferencesTransitRouteDetails.toRouteDetailsEntry(): TransitEntryWithReferences<TransitRouteDetails> {
    // A null references block or a null conversion result both fall back to a default
    // ResolvedReferences, so toTransitRouteDetails always gets a non-null instance.
    val resolvedRefs = references?.toResolvedReferences() ?: ResolvedReferences()
    // The route details entry and the wrapper share the same resolvedRefs object, and
    // limitExceeded is forwarded as isLimitExceeded.
    return TransitEntryWithReferences(
        entry = entry.toTransitRouteDetails(resolvedRefs),
        references = resolvedRefs,
        isLimitExceeded = limitExceeded
    )
}
