/*
 * Maps each client transfer status to the DomainTransferStatus value of the same name, one to one.
 */
package app.transit.mapping

import app.sort.DomainTransferStatus
import io.minovo.openapi.clients.queryserver.models.TransferStatus

fun TransferStatus.mapStatus(): app.sort.DomainTransferStatus {
    // The when is exhaustive with no else, so a new client status has to get its own branch here.
    return when (this) {
        TransferStatus.NO_DATA -> app.sort.DomainTransferStatus.NO_DATA
        TransferStatus.OK -> app.sort.DomainTransferStatus.OK
        TransferStatus.WAIT -> app.sort.DomainTransferStatus.WAIT
        TransferStatus.ABORTED -> app.sort.DomainTransferStatus.ABORTED
    }
}
