/*
 * Builds the domain trip-details wrapper, resolving references before toTripDetailsOTP reads them
 * and then storing them beside the mapped entry.
 */
package app.transit.mapper

import app.transit.mapping.toResolvedReferences
import app.transit.mapping.toTripDetailsOTP
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitTripDetailsOTP
import io.minovo.openapi.clients.queryserver.models.TransitEntryWithReferencesTransitTripDetailsOTP

/**
 * Mapping for trip-details methods.
 * Converts generated TransitEntryWithReferencesTransitTripDetailsOTP to transit domain model (TransitEntryWithReferences<TransitTripDetailsOTP>).
 */

// ==================== Trip Details OTP Entry ====================

fun TransitEntryWithReferencesTransitTripDetailsOTP.toTripDetailsOtpEntry(): TransitEntryWithReferences<TransitTripDetailsOTP> {
    // A null references block or a null conversion result both fall back to a default
    // ResolvedReferences, so toTripDetailsOTP always receives a non-null instance.
    val resolvedRefs = references?.toResolvedReferences() ?: ResolvedReferences()
    // The trip details entry and the wrapper share one resolvedRefs object, and limitExceeded is
    // forwarded as isLimitExceeded.
    return TransitEntryWithReferences(
        entry = entry.toTripDetailsOTP(resolvedRefs),
        references = resolvedRefs,
        isLimitExceeded = limitExceeded
    )
}
