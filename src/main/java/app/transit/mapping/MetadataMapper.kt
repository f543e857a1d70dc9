package app.transit.mapping

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.TransitMetadata as BkkTransitMetadata
import io.minovo.mobile.api.model.bkk.TransitTicketingPeriod.DayType
import io.minovo.openapi.clients.queryserver.models.TransitMetadata

/* -------------------------------------------------------------
 *  Metadata
 * -------------------------------------------------------------*/
fun TransitMetadata.toMetadata(
    resolver: TransitResolver
) = BkkTransitMetadata(
    time = time,
    timeZone = timeZone,
    readableTime = readableTime,
    validityStart = validityStart,
    completeValidityStart = completeValidityStart,
    validityEnd = validityEnd,
    completeValidityEnd = completeValidityEnd,
    internalRequest = false,
    lowerLeftLatitude = lowerLeftLatitude,
    lowerLeftLongitude = lowerLeftLongitude,
    upperRightLatitude = upperRightLatitude,
    upperRightLongitude = upperRightLongitude,
    boundingPolyLine = boundingPolyLine,
    alertIds = alertIds,
    dayTypes = dayTypes.mapValuesTo(HashMap()) { (_, it) ->
        DayType.fromCode(it) ?: DayType.UNKNOWN
    },
    alerts = resolver.findAlerts(alertIds)
)
