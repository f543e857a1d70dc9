/*
 * Converts a route-details method response into a TransitResponse holding one route details entry
 * with references.
 */
package app.transit.mapper

import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.TransitRouteDetails
import io.minovo.openapi.clients.queryserver.models.RouteDetailsMethodResponse

/**
 * Status is unwrapped with .value; data goes through toRouteDetailsEntry, which falls back to a
 * default ResolvedReferences when none are sent.
 */
fun RouteDetailsMethodResponse.toRouteDetailsMethodResponse(): TransitResponse<TransitEntryWithReferences<TransitRouteDetails>> =
    TransitResponse(
        version = version,
        code = code,
        status = status.value,
        text = text,
        currentTime = currentTime,
        data = data.toRouteDetailsEntry()
    )
