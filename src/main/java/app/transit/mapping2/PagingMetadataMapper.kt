/*
 * Copies paging bounds and cursors into the mobile metadata model and turns missing page bounds
 * into 0.
 */
package app.transit.mapping2

import io.minovo.mobile.api.model.bkk.trip_plan.TransitTripPlanMetadata
import io.minovo.openapi.clients.queryserver.models.PagingMetadata

fun PagingMetadata.toTransitTripPlanMetadata() =
    TransitTripPlanMetadata(
        startOfCurrentPage ?: 0L,
        endOfCurrentPage ?: 0L,
        previousPageCursor,
        nextPageCursor,
    )
