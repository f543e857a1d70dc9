/*
 * Builds the domain metadata wrapper: references are resolved up front, passed into toMetadata,
 * and stored beside the mapped entry.
 */
package app.transit.mapper

import app.transit.mapping.toMetadata
import app.transit.mapping.toResolvedReferences
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitMetadata
import io.minovo.openapi.clients.queryserver.models.TransitEntryWithReferencesTransitMetadata

/**
 * Mapping for metadata methods.
 * Converts generated TransitMetadata to domain model (TransitMetadata).
 */

// ==================== Metadata Entry ====================

fun TransitEntryWithReferencesTransitMetadata.toMetadataEntry(): TransitEntryWithReferences<TransitMetadata> {
    // A null references block or a null conversion result both fall back to a default
    // ResolvedReferences, so toMetadata never receives null.
    val resolvedRefs = references?.toResolvedReferences() ?: ResolvedReferences()
    // The wrapper and the metadata entry hold the same resolvedRefs object, and limitExceeded is
    // forwarded as isLimitExceeded.
    return TransitEntryWithReferences(
        entry = entry.toMetadata(resolvedRefs),
        references = resolvedRefs,
        isLimitExceeded = limitExceeded
    )
}
