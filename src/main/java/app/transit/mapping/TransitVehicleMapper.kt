package app.transit.mapping

import app.sort.RouteType
import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.TransitVehicle
import io.minovo.openapi.clients.queryserver.models.TransitVehicle as RawTransitVehicle

/**
 * Converts a raw [RawTransitVehicle] from the OpenAPI client into a public [TransitVehicle].
 *
 * Uses [resolver] to attach basic entity references by ID.
 */
fun RawTransitVehicle.toTransitVehicle(resolver: TransitResolver): TransitVehicle =
    TransitVehicle(
        vehicleId = this.vehicleId,
        trip = this@toTransitVehicle.tripId?.let { resolver.getTrip(it)!! },
        stop = this@toTransitVehicle.stopId?.let { resolver.getStop(it)!! },
        stopSequence = this.stopSequence,
        route = this@toTransitVehicle.routeId?.let { resolver.getRoute(it)!! },
        bearing = this.bearing,
        location = this.location.toCoordinatePoint(),
        serviceDate = this.serviceDate,
        licensePlate = this.licensePlate,
        label = this.label,
        model = this.model,
        deviated = this.deviated,
        lastUpdateTime = this.lastUpdateTime,
        stale = this.stale,
        status = this.status?.let { TransitVehicle.VehicleStatus.fromValue(it.value) } ?: TransitVehicle.VehicleStatus.UNKNOWN,
        congestionLevel = this.congestionLevel?.let { TransitVehicle.CongestionLevel.fromValue(it.value) },
        vehicleRouteType = this.vehicleRouteType?.let { RouteType.fromValue(it.value) },
        stopDistancePercent = this.stopDistancePercent,
        wheelchairAccessible = this.wheelchairAccessible,
        minDistance = this.minDistance?.toDouble() ?: 0.0,
        expectedDistance = this.expectedDistance?.toDouble() ?: 0.0,
        vertex = this.vertex,
        busPhoneNumber = this.busPhoneNumber,
        driverName = this.driverName,
        blockId = this.blockId,
        extBlockId = this.extBlockId,
        delay = this.delay,
        style = this.style?.toTransitVehicleStyle(),
        delayStatus = this.delayStatus?.let { TransitVehicle.DelayStatus.fromValue(it.value) } ?: TransitVehicle.DelayStatus.UNKNOWN,
    )
