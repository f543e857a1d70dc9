/*
 * Fetches alert search results from the query server. execute blocks its thread with runBlocking
 * around the suspending API call, then turns the Result into a TransitResponse: success and
 * API-error bodies are mapped, while failures are rethrown to the caller.
 */
package io.minovo.mobile.api.bkk.request

import androidx.annotation.WorkerThread
import io.minovo.mobile.App
import io.minovo.mobile.api.bkk.request.base.EntryBKKApiRequest
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.TransitSearch
import io.minovo.openapi.clients.queryserver.models.ApiVersion
import io.minovo.openapi.clients.queryserver.models.Dialect
import kotlinx.coroutines.runBlocking
import kotlinx.parcelize.Parcelize
import app.transit.mapper.toErrorResponse
import app.transit.mapper.toTransitResponse
import app.remote.ApiClients
import app.remote.Result
import app.remote.performQueryServerApiRequest
import app.remote.toCsvParams

// The request carries no parameters; the placeholder property only gives the data class a constructor value.
@Parcelize
data class AlertSearchApiRequest(val _dummy: Int = 0) :
    EntryBKKApiRequest<TransitSearch> {
    override fun getEndpointName(): String = "alert-search"

    /**
     * runBlocking blocks the calling thread until the network call ends, so calling this on the
     * main thread would freeze the UI.
     */
    @WorkerThread
    override fun execute(): TransitResponse<TransitEntryWithReferences<TransitSearch>> = runBlocking {
        val result =
            performQueryServerApiRequest {
                // includeReferences is sent as the CSV form of "true", asking for referenced
                // entities alongside the alerts.
                ApiClients
                    .queryServer
                    .searchAlerts(
                        includeReferences = "true".toCsvParams(),
                        appVersion = App.appVersion,
                        version = ApiVersion._4,
                        dialect = Dialect.mobile
                    )
            }

        // Only ApiFailure escapes as an exception; server-reported errors still return a response.
        when (result) {
            is Result.Success -> result.value.toTransitResponse()
            is Result.ApiError -> result.error.toErrorResponse()
            is Result.ApiFailure -> throw result.throwable
        }
    }
}
