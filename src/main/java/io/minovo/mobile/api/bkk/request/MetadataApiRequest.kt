/*
 * Fetches transit metadata from the query server and turns the outcome into a TransitResponse.
 * execute blocks its thread with runBlocking while the suspending call runs, so it must run off
 * the main thread.
 */
package io.minovo.mobile.api.bkk.request

import android.os.Parcelable
import androidx.annotation.WorkerThread
import app.remote.ApiClients
import app.remote.Result
import app.remote.csvParams
import app.remote.performQueryServerApiRequest
import app.transit.mapper.toErrorResponse
import app.transit.mapper.toTransitResponse
import io.minovo.mobile.App
import io.minovo.mobile.api.bkk.request.base.EntryBKKApiRequest
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitMetadata
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.openapi.clients.queryserver.models.ApiVersion
import io.minovo.openapi.clients.queryserver.models.Dialect
import kotlinx.coroutines.runBlocking
import kotlinx.parcelize.Parcelize

// The request has no parameters; the placeholder property only gives the data class a constructor value.
@Parcelize
data class MetadataApiRequest(private val _dummy: Int = 0) : EntryBKKApiRequest<TransitMetadata> {
    override fun getEndpointName(): String = "metadata"

    /**
     * The success cast is unchecked because generic type arguments are erased at runtime, so a
     * mismatched payload type is not caught here.
     */
    @Suppress("UNCHECKED_CAST")
    @WorkerThread
    override fun execute(): TransitResponse<TransitEntryWithReferences<TransitMetadata>> = runBlocking {
        val result = performQueryServerApiRequest {
            // References are requested so the payload matches the entry-with-references type that
            // execute returns.
            ApiClients.queryServer.getMetadata(
                dialect = Dialect.mobile,
                appVersion = App.appVersion,
                version = ApiVersion._4,
                includeReferences = csvParams("true")
            )
        }
        // API errors become error responses for the caller, but transport failures are rethrown,
        // so callers must still handle exceptions.
        when (result) {
            is Result.Success -> result.value.toTransitResponse() as TransitResponse<TransitEntryWithReferences<TransitMetadata>>
            is Result.ApiError -> result.error.toErrorResponse<TransitEntryWithReferences<TransitMetadata>>()
            is Result.ApiFailure -> throw result.throwable
        }
    }

}
