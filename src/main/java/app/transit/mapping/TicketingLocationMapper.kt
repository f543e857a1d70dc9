/*
 * Builds a domain ticketing location from a client one. A null type or state becomes UNKNOWN, null
 * opening periods and null products become empty lists, and each period is converted with
 * toTicketingPeriod. lastModified is turned into a Date through the system default time zone, so
 * the result can depend on the device zone setting.
 */
package app.transit.mapping

import io.minovo.mobile.api.model.bkk.TransitTicketingLocation
import io.minovo.openapi.clients.queryserver.models.TicketingLocation
import java.time.ZoneId
import java.util.Date

fun TicketingLocation.mapLocation(): TransitTicketingLocation {
    // The elvis applies to the whole let expression, so UNKNOWN also covers a null returned by
    // fromCode.
    return TransitTicketingLocation (
        id = id,
        type = type?.let { TransitTicketingLocation.LocationType.fromCode(it.value) }
            ?: TransitTicketingLocation.LocationType.UNKNOWN,
        state = state?.let { TransitTicketingLocation.LocationState.fromCode(it.value) }
            ?: TransitTicketingLocation.LocationState.UNKNOWN,
        visible = visible,
        place = place,
        address = address,
        description = description,
        operator = operator,
        lat = lat,
        lon = lon,
        cashAccepted = cashAccepted,
        creditCardsAccepted = creditCardsAccepted,
        passIdCreation = passIdCreation,
        ticketPassExchange = ticketPassExchange,
        openingPeriods = openingPeriods?.map { it.toTicketingPeriod() } ?: emptyList(),
        products = products ?: emptyList(),
        lastModified = Date.from(lastModified.atZone(ZoneId.systemDefault()).toInstant())
    )
}
