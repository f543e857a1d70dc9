/*
 * Maps each client transfer direction to the TransferDirection2 value of the same name; the when
 * covers every constant, so it has no fallback branch.
 */
package app.transit.mapping

import app.sort.TransferDirection2
import io.minovo.openapi.clients.queryserver.models.TransferDirection

fun TransferDirection.mapDirection(): app.sort.TransferDirection2 {
    return when (this) {
        TransferDirection.FEEDER -> app.sort.TransferDirection2.FEEDER
        TransferDirection.FETCHER -> app.sort.TransferDirection2.FETCHER
    }
}
