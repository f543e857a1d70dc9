/*
 * Wraps a geocoder entry in the domain TransitEntryWithReferences, resolving its references first
 * so toGeocodeEntry can read them.
 */
package app.transit.mapper

import app.geocoding.mapper.toGeocodeEntry
import app.transit.mapping.toResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.places.GeocodeEntry
import io.minovo.openapi.clients.geocoder.models.TransitEntryWithReferencesGeocoder

fun TransitEntryWithReferencesGeocoder.toGeocodeEntryWithReferences(): TransitEntryWithReferences<GeocodeEntry> {
    // Unlike the query-server entry mappers, references is converted here with no null fallback.
    val resolvedRefs = references.toResolvedReferences()
    // No isLimitExceeded argument is given, so the wrapper takes its constructor default.
    return TransitEntryWithReferences(
        entry = entry.toGeocodeEntry(resolvedRefs),
        references = resolvedRefs
    )
}
