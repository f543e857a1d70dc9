/*
 * Converts a ticketing method response into a TransitResponse holding one ticketing entry with
 * references.
 */
package app.transit.mapper

import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.TransitTicketing
import io.minovo.openapi.clients.queryserver.models.TicketingMethodResponse

/**
 * Status is unwrapped with .value; data goes through toTicketingEntry, which falls back to a
 * default ResolvedReferences when none are sent.
 */
fun TicketingMethodResponse.toTicketingMethodResponse(): TransitResponse<TransitEntryWithReferences<TransitTicketing>> =
    TransitResponse(
        version = version,
        code = code,
        status = status.value,
        text = text,
        currentTime = currentTime,
        data = data.toTicketingEntry()
    )
