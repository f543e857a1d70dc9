/*
 * Resolves the optional references block of an arrivals-and-departures entry first, then hands the
 * result to the entry conversion and to the returned wrapper.
 */
package app.transit.mapper

import app.transit.mapping.toArrivalsAndDepartures
import app.transit.mapping.toResolvedReferences
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitArrivalsAndDepartures
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.openapi.clients.queryserver.models.TransitEntryWithReferencesTransitArrivalsAndDepartures

/**
 * Mapping for arrivals-and-departures methods.
 * Converts generated ArrivalsAndDepartures data to transit domain models (TransitArrivalsAndDepartures).
 */

// ==================== ArrivalsAndDepartures Entry ====================

fun TransitEntryWithReferencesTransitArrivalsAndDepartures.toArrivalsAndDeparturesEntry(): TransitEntryWithReferences<TransitArrivalsAndDepartures> {
    // When references is null, or its conversion yields null, a default-constructed
    // ResolvedReferences is used, so toArrivalsAndDepartures always gets a non-null instance.
    val resolvedRefs = references?.toResolvedReferences() ?: ResolvedReferences()
    // One resolvedRefs object feeds both the mapped entry and the wrapper, and limitExceeded
    // passes through unchanged.
    return TransitEntryWithReferences(
        entry = entry.toArrivalsAndDepartures(resolvedRefs),
        references = resolvedRefs,
        isLimitExceeded = limitExceeded
    )
}
