/*
 * Converts a reverse geocode response into a TransitResponse whose entry is a reverse geocode
 * result with its own fresh ResolvedReferences.
 */
package app.transit.mapper

import app.geocoding.mapper.toReverseGeocodeEntry
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.places.ReverseGeocodeEntry
import io.minovo.openapi.clients.geocoder.models.ReverseGeocodeResponse

/**
 * Status is unwrapped with .value; the response data is mapped without any references, and a
 * default-constructed ResolvedReferences is paired with it, with isLimitExceeded left at its
 * constructor default.
 */
fun ReverseGeocodeResponse.toReverseGeocodeResponse(): TransitResponse<TransitEntryWithReferences<ReverseGeocodeEntry>> =
    TransitResponse(
        version = version,
        code = code,
        status = status.value,
        text = text,
        currentTime = currentTime,
        data = TransitEntryWithReferences(
            entry = data.toReverseGeocodeEntry(),
            references = ResolvedReferences()
        )
    )
