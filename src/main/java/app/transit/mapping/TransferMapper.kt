package app.transit.mapping

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.TransitTransfer as BkkTransitTransfer
import io.minovo.openapi.clients.queryserver.models.TransitTransfer

/* -------------------------------------------------------------
 *  Transfers
 * -------------------------------------------------------------*/
fun TransitTransfer.toTransitTransfer(
    resolver: TransitResolver
): BkkTransitTransfer =
    BkkTransitTransfer(
        transferId = transferId,
        direction = direction.mapDirection(),
        status = status.mapStatus(),
        minTransferTime = minTransferTime,
        staySeated = staySeated,
        otherServiceDate = otherServiceDate,
        otherTripId = otherTripId,
        otherStopId = otherStopId,
        otherTripTime = otherTripTime?.toTransferStopTime(resolver),
        otherTripDesc = otherTripDesc,
        otherTrip = otherTripId?.let { resolver.findTrip(it) }
    )
