/*
 * Converts a multi-route-details method response into a TransitResponse whose data is a list entry
 * of route details.
 */
package app.transit.mapper

import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.TransitRouteDetails
import io.minovo.openapi.clients.queryserver.models.MultiRouteDetailsMethodResponse

/**
 * Header fields pass straight through except status, which is unwrapped with .value; building the
 * list is left to toRouteDetailsList.
 */
fun MultiRouteDetailsMethodResponse.toMultiRouteDetailsResponse(): TransitResponse<TransitListEntryWithReferences<TransitRouteDetails>> =
    TransitResponse(
        version = version,
        code = code,
        status = status.value,
        text = text,
        currentTime = currentTime,
        data = data.toRouteDetailsList()
    )
