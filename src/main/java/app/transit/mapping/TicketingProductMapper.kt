/*
 * Maps a ticketing product to the app model, copying its fields as they are and converting
 * lastModified to a java.util.Date through the system default time zone.
 */
package app.transit.mapping

import io.minovo.mobile.api.model.bkk.TransitTicketingProduct as BkkTransitTicketingProduct
import io.minovo.openapi.clients.queryserver.models.TicketingProduct
import java.time.ZoneId
import java.util.Date

fun TicketingProduct.toTicketingProduct() =
    BkkTransitTicketingProduct(
        id = id,
        groupId = groupId,
        groupName = groupName,
        name = name,
        url = url,
        price = price,
        visible = visible,
        lastModified = Date.from(
            lastModified.atZone(ZoneId.systemDefault()).toInstant()
        )
    )
