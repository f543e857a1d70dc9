/*
 * Builds domain ticketing data by converting each location with mapLocation and each product with
 * toTicketingProduct, keeping source order and copying both modification times.
 */
package app.transit.mapping

import io.minovo.mobile.api.model.bkk.TransitTicketing
import io.minovo.mobile.api.model.bkk.TransitTicketingLocation
import io.minovo.mobile.api.model.bkk.TransitTicketingProduct

fun io.minovo.openapi.clients.queryserver.models.TransitTicketing.mapTicketing(): TransitTicketing {
    // This local list shadows the property, so the loop reads this.locations to reach the source
    // items.
    val locations = mutableListOf<TransitTicketingLocation>()
    for (location in this.locations) {
        locations.add(location.mapLocation())
    }
    val products = mutableListOf<TransitTicketingProduct>()
    for (product in this.products) {
        products.add(product.toTicketingProduct())
    }
    return TransitTicketing(
        lastModifiedTime = lastModifiedTime,
        oldestModifiedTime = oldestModifiedTime,
        locations = locations,
        products = products
    )
}
