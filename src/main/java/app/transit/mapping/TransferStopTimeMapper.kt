/*
 * Copies a transfer stop time's scheduled and predicted times, headsign and uncertainty flag into
 * the app model field for field, without any lookups.
 */
package app.transit.mapping

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.TransitTransferStopTime as BkkTransitTransferStopTime
import io.minovo.openapi.clients.queryserver.models.TransitTransferStopTime

fun TransitTransferStopTime.toTransferStopTime(
    resolver: TransitResolver
) = BkkTransitTransferStopTime(
    scheduledTime = scheduledTime,
    predictedTime = predictedTime,
    stopHeadsign = stopHeadsign,
    uncertain = uncertain
)
