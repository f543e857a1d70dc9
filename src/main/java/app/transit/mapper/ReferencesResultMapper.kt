/*
 * Wraps a references method result with its resolved references; unlike the other entry mappers,
 * the entry conversion does not receive the references.
 */
package app.transit.mapper

import app.transit.mapping.toResolvedReferences
import app.transit.mapping.toTransitReferencesResult
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitReferencesMethodResult
import io.minovo.openapi.clients.queryserver.models.TransitEntryWithReferencesReferencesMethodResult

/**
 * Mapping for references method.
 * Converts generated TransitReferencesMethodResult to transit domain model.
 */
fun TransitEntryWithReferencesReferencesMethodResult.toReferencesResultEntry(): TransitEntryWithReferences<TransitReferencesMethodResult> {
    // A null references block or a null conversion result both become a default
    // ResolvedReferences.
    val resolvedRefs = references?.toResolvedReferences() ?: ResolvedReferences()
    // toTransitReferencesResult takes no references, so resolvedRefs ends up only in the wrapper;
    // limitExceeded passes through unchanged.
    return TransitEntryWithReferences(
        entry = entry.toTransitReferencesResult(),
        references = resolvedRefs,
        isLimitExceeded = limitExceeded
    )
}
