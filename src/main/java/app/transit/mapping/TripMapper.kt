package app.transit.mapping

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.TransitTrip as BkkTransitTrip
import io.minovo.openapi.clients.queryserver.models.TransitTrip

/* -------------------------------------------------------------
 *  Trips
 * -------------------------------------------------------------*/
fun TransitTrip.toTrip(resolver: TransitResolver): BkkTransitTrip =
    BkkTransitTrip(
        id = id,
        route = resolver.findRoute(routeId)!!,
        shapeId = shapeId,
        blockId = blockId,
        tripHeadsign = tripHeadsign,
        tripShortName = tripShortName,
        serviceId = serviceId,
        directionId = directionId,
        bikesAllowed = bikesAllowed,
        wheelchairAccessible = wheelchairAccessible,
        serviceDesc = serviceDesc,
        innerInternal = innerInternal
    )
