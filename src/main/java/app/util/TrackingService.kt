package app.util

import app.remote.ApiClients
import app.tracking.TrackingResult
import io.minovo.mobile.App
import io.minovo.openapi.clients.queryserver.models.ApiVersion
import io.reactivex.Single
import kotlinx.coroutines.runBlocking

/**
 * Tells the geocoder which result of a search the user picked (its tracking endpoint). The call
 * runs when the Single is subscribed; a reply other than 2xx gives a status naming the HTTP code.
 */
class TrackingService {
    fun tracking(session: String, resultSet: String, selectedId: String): Single<TrackingResult> =
        Single.fromCallable {
            runBlocking {
                val response = ApiClients.geocoderApi.tracking(selectedId, resultSet, session, App.appVersion, ApiVersion._4)
                TrackingResult(if (response.isSuccessful) response.body()?.message else "HTTP ${response.code()}")
            }
        }
}
