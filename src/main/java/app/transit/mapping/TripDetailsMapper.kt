package app.transit.mapping

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.TransitTripDetailsOTP as BkkTransitTripDetailsOTP
import io.minovo.openapi.clients.queryserver.models.TransitTripDetailsOTP

/* -------------------------------------------------------------
 *  Trip details OTP
 * -------------------------------------------------------------*/
fun TransitTripDetailsOTP.toTripDetailsOTP(
    resolver: TransitResolver
): BkkTransitTripDetailsOTP =
    BkkTransitTripDetailsOTP(
        trip = resolver.findTrip(tripId)!!,
        serviceDate = serviceDate,
        vertex = vertex,
        vehicle = vehicle?.toTransitVehicle(resolver),
        polyline = polyline?.toTransitPolyline(),
        alerts = resolver.findAlerts(alertIds),
        stopTimes = stopTimes.map { it.toTripStopTime(resolver) },
        nextBlockTrip = nextBlockTripId?.let { resolver.findTrip(it)!! }
    )
