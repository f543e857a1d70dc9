/*
 * Gathers the device's recent positions from the location provider's history and sends them to the
 * query server's onboard-depart search. When the history is empty, it first adds the last known
 * fix to it. The call blocks inside runBlocking, so execute must run off the main thread.
 */
package io.minovo.mobile.api.bkk.request

import androidx.annotation.WorkerThread
import io.minovo.mobile.App
import io.minovo.mobile.api.bkk.request.base.ListBKKApiRequest
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.TransitVehicle
import io.minovo.mobile.location.LocationHistory
import io.minovo.openapi.clients.queryserver.models.ApiVersion
import io.minovo.openapi.clients.queryserver.models.Dialect
import io.minovo.openapi.clients.queryserver.models.OnboardDepartPosition
import kotlinx.coroutines.runBlocking
import kotlinx.parcelize.Parcelize
import app.location.LocationProvider
import app.transit.mapper.toErrorResponse
import app.transit.mapper.toOnboardDepartSearchResponse
import app.remote.ApiClients
import app.remote.Result
import app.remote.csvParams
import app.remote.performQueryServerApiRequest

/**
 * A data class needs at least one primary-constructor parameter, which this default Int provides.
 */
@Parcelize
data class OnboardDepartSearchApiRequest(private val _dummy: Int = 0) : ListBKKApiRequest<TransitVehicle> {

    override fun getEndpointName(): String = "onboard-depart-search"

    @WorkerThread
    override fun execute(): TransitResponse<TransitListEntryWithReferences<TransitVehicle>> {
        val history = LocationProvider.getInstance().history
        // if history is empty, we quickly get current location
        if (history.isEmpty() && LocationProvider.getInstance().lastLocation != null) {
            val loc = LocationProvider.getInstance().lastLocation!!
            // Adding to the provider's own history keeps this entry for later calls. The timestamp
            // is in whole seconds, so 12345 ms becomes 12.
            history.add(LocationHistory(loc.latitude, loc.longitude, System.currentTimeMillis() / 1000, loc.speed))
        }
        val positions = ArrayList<OnboardDepartPosition>()
        for (pos in history) {
            // History entries have no accuracy, so null is sent, and the speed is widened to
            // Double.
            positions.add(OnboardDepartPosition(pos.lat, pos.lon, pos.timestamp, accuracy = null, pos.speed.toDouble()))
        }

        return runBlocking {
            // API errors become error responses, but transport failures are rethrown to the
            // caller.
            when (val result = performQueryServerApiRequest {
                ApiClients.queryServer.searchForOnboardDepartVehicles(
                    dialect = Dialect.mobile,
                    appVersion = App.appVersion,
                    version = ApiVersion._4,
                    includeReferences = "true".csvParams(),
                    onboardDepartPosition = positions,
                )
            }) {
                is Result.Success -> result.value.toOnboardDepartSearchResponse()
                is Result.ApiError -> result.error.toErrorResponse()
                is Result.ApiFailure -> throw result.throwable
            }
        }
    }
}
