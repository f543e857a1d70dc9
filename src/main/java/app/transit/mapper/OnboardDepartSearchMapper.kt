/*
 * Converts an onboard depart search response into a TransitResponse whose data is a list entry of
 * vehicles.
 */
package app.transit.mapper

import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.TransitVehicle
import io.minovo.openapi.clients.queryserver.models.OnboardDepartSearchMethodResponse

/**
 * Status is unwrapped with .value; data goes through the same toVehicleList call that the
 * vehicles-for-location and vehicles-for-route mappers use.
 */
fun OnboardDepartSearchMethodResponse.toOnboardDepartSearchResponse(): TransitResponse<TransitListEntryWithReferences<TransitVehicle>> =
    TransitResponse(
        version = version,
        code = code,
        status = status.value,
        text = text,
        currentTime = currentTime,
        data = data.toVehicleList()
    )
