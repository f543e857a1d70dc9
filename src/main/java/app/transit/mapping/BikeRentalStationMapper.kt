package app.transit.mapping

import io.minovo.mobile.api.model.bkk.TransitBikeRentalStation as BkkTransitBikeRentalStation
import io.minovo.openapi.clients.queryserver.models.TransitBikeRentalStation

/* -------------------------------------------------------------
 *  Bike rental stations
 * -------------------------------------------------------------*/
fun TransitBikeRentalStation.toBikeRentalStation(): BkkTransitBikeRentalStation =
    BkkTransitBikeRentalStation(
        id = id,
        lat = lat,
        lon = lon,
        name = name,
        code = code,
        bikes = bikes,
        spaces = spaces
    )
