/*
 * Converts a references method response into a TransitResponse holding one references result
 * entry.
 */
package app.transit.mapper

import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitReferencesMethodResult
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.openapi.clients.queryserver.models.ReferencesMethodResponse

/**
 * Header fields pass through except status, which is unwrapped with .value; data goes through
 * toReferencesResultEntry, which supplies a default ResolvedReferences when none are sent.
 */
fun ReferencesMethodResponse.toReferencesMethodResponse(): TransitResponse<TransitEntryWithReferences<TransitReferencesMethodResult>> =
    TransitResponse(
        version = version,
        code = code,
        status = status.value,
        text = text,
        currentTime = currentTime,
        data = data.toReferencesResultEntry()
    )
