/*
 * Converts a vehicles-for-route response into a TransitResponse whose data is a list entry of
 * vehicles.
 */
package app.transit.mapper

import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.TransitVehicle
import io.minovo.openapi.clients.queryserver.models.VehiclesForRouteMethodResponse

/**
 * Status is unwrapped with .value; data uses the same toVehicleList call as the onboard depart
 * search and vehicles-for-location mappers.
 */
fun VehiclesForRouteMethodResponse.toVehiclesForRouteResponse(): TransitResponse<TransitListEntryWithReferences<TransitVehicle>> =
    TransitResponse(
        version = version,
        code = code,
        status = status.value,
        text = text,
        currentTime = currentTime,
        data = data.toVehicleList()
    )
