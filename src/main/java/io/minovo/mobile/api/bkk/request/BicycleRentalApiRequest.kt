/*
 * Fetches bicycle rental stations from the query server as a parcelable list request, but only
 * when its validity flag is set. Otherwise it returns a placeholder response and makes no call.
 * execute blocks its thread on a coroutine, maps successes and API errors to transit responses,
 * and rethrows failures. The flag is the only state, and it survives parceling.
 */
package io.minovo.mobile.api.bkk.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.WorkerThread
import io.minovo.mobile.App
import io.minovo.mobile.api.bkk.request.base.ListBKKApiRequest
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitBikeRentalStation
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.openapi.clients.queryserver.models.ApiVersion
import io.minovo.openapi.clients.queryserver.models.Dialect
import kotlinx.coroutines.runBlocking
import app.transit.mapper.toTransitResponse
import app.transit.mapper.toErrorResponse
import app.remote.Result
import app.remote.csv
import app.remote.performQueryServerApiRequest
import java.net.HttpURLConnection

data class BicycleRentalApiRequest(
    override val isValid: Boolean = false
) : ListBKKApiRequest<TransitBikeRentalStation> {

    override fun getEndpointName(): String = "bicycle-rental"

    @WorkerThread
    override fun execute(): TransitResponse<TransitListEntryWithReferences<TransitBikeRentalStation>> {
        // When the flag is false, the caller still gets an ordinary HTTP 200 response, with an
        // empty station list and marked fake, so the display can clear without any request.
        if (!isValid) {
            return TransitResponse(
                4,
                code = HttpURLConnection.HTTP_OK,
                status = "Not requesting data because the map is not zoomed in.",
                text = "Not requesting data because the map is not zoomed in.",
                currentTime = System.currentTimeMillis(),
                data = TransitListEntryWithReferences(emptyList(), false, ResolvedReferences()),
                isFake = true
            )
        }
        // runBlocking keeps execute synchronous, which is why it must run on a worker thread and
        // not the main thread.
        return runBlocking {
            when (val response = performQueryServerApiRequest { getBicycleRentalStations(
                version = ApiVersion._4,
                includeReferences = "true".csv(),
                dialect = Dialect.mobile,
                appVersion = App.appVersion
            )}) {
                is Result.Success -> {
                    response.value.toTransitResponse()
                }
                is Result.ApiError -> {
                    // API errors become an error response rather than an exception, while an
                    // ApiFailure rethrows its throwable to the caller.
                    response.error.toErrorResponse()
                }
                is Result.ApiFailure -> throw response.throwable
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads this single int back, and any nonzero value restores true.
        out.writeInt(if (isValid) 1 else 0)
    }

    override fun getReloadTime(): Int = 60_000

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BicycleRentalApiRequest> {
            override fun createFromParcel(`in`: Parcel) = BicycleRentalApiRequest(
                isValid = `in`.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<BicycleRentalApiRequest>(size)
        }
    }
}
