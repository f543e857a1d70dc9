package app.transit.mapping

import io.minovo.mobile.api.model.bkk.TransitAgency as BkkTransitAgency
import io.minovo.openapi.clients.queryserver.models.TransitAgency

/* -------------------------------------------------------------
 *  Agencies
 * -------------------------------------------------------------*/
fun TransitAgency.toAgency(): BkkTransitAgency =
    BkkTransitAgency(
        id = id,
        name = name,
        url = url,
        timezone = timezone,
        language = lang,
        phone = phone
    )
