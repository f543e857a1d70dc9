/*
 * Maps a ticketing opening period to the app model; a weekday code that DayType.fromCode can't
 * match becomes UNKNOWN, and opening and closing times are copied unchanged.
 */
package app.transit.mapping

import io.minovo.mobile.api.model.bkk.TransitTicketingPeriod as BkkTransitTicketingPeriod
import io.minovo.mobile.api.model.bkk.TransitTicketingPeriod.DayType
import io.minovo.openapi.clients.queryserver.models.TicketingPeriod

fun TicketingPeriod.toTicketingPeriod() =
    BkkTransitTicketingPeriod(
        dayOfWeek = DayType.fromCode(dayOfWeek.value)
            ?: DayType.UNKNOWN,
        opens = opens,
        closes = closes,
        opensSeconds = opensSeconds,
        closesSeconds = closesSeconds
    )
