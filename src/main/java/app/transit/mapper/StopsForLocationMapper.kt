/*
 * Converts a stops-for-location response into a TransitResponse whose data is a list entry of
 * stops.
 */
package app.transit.mapper

import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.TransitStop
import io.minovo.openapi.clients.queryserver.models.StopsForLocationResponse

/**
 * Header fields pass straight through except status, which is unwrapped with .value; building the
 * list is left to toStopList.
 */
fun StopsForLocationResponse.toStopsForLocationResponse(): TransitResponse<TransitListEntryWithReferences<TransitStop>> =
    TransitResponse(
        version = version,
        code = code,
        status = status.value,
        text = text,
        currentTime = currentTime,
        data = data.toStopList()
    )
