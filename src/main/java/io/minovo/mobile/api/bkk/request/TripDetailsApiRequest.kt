/*
 * Fetches the details of one transit trip, chosen by trip id and an optional service date, from
 * the query server, and turns the reply into a TransitResponse. On success each stop time is
 * checked before mapping, and on failure the error body is parsed into an error response. Most
 * request settings come from the EntryBKKApiRequest defaults. The trip-specific error messages
 * come from the response status and code. Equality, hashing and parcelling all use the same two
 * fields, tripId and serviceDate.
 */
package io.minovo.mobile.api.bkk.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import errors.ApiException
import io.minovo.mobile.App
import io.minovo.mobile.api.ApiRequest
import io.minovo.mobile.api.bkk.request.base.EntryBKKApiRequest
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.TransitTripDetailsOTP
import io.minovo.mobile.tbusz.R
import io.minovo.openapi.clients.common.infrastructure.Serializer
import io.minovo.openapi.clients.common.model.QueryServerErrorResponse
import io.minovo.openapi.clients.queryserver.models.ApiVersion
import io.minovo.openapi.clients.queryserver.models.Dialect
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.transit.mapper.toErrorResponse
import app.transit.mapper.toTransitResponse
import app.remote.ApiClients
import app.remote.toCsvParams

class TripDetailsApiRequest(
    val tripId: String,
    val serviceDate: String?
): EntryBKKApiRequest<TransitTripDetailsOTP> {

    override fun createLoader(): ApiRequest.ApiRequestSpec<TransitEntryWithReferences<TransitTripDetailsOTP>>
        = super<EntryBKKApiRequest>.createLoader()

    @WorkerThread
    override fun execute(): TransitResponse<TransitEntryWithReferences<TransitTripDetailsOTP>> {
        // runBlocking holds the calling thread until the IO-dispatched call returns, so calling
        // this on the main thread would block the UI.
        return runBlocking {
            val response = withContext(Dispatchers.IO) {
                ApiClients.queryServer
                    .getTripDetails(Dialect.mobile, null, tripId, serviceDate, null, null, App.appVersion, ApiVersion._4, null, null, "true".toCsvParams())
            }
            return@runBlocking if (response.isSuccessful) {
                // A missing body is only acceptable for responses without content
                val content = response.body()
                    ?: throw AssertionError("No-content response not handled")

                try {
                    // Each stop time needs at least one of the four times. Unit only means the
                    // entry passes. A stop with all four null throws, and the catch below rethrows
                    // it with the request URL.
                    content.data.entry.stopTimes.forEach {
                        when {
                            it.arrivalTime != null -> Unit
                            it.departureTime != null -> Unit
                            it.predictedArrivalTime != null -> Unit
                            it.predictedDepartureTime != null -> Unit
                            else -> throw ApiException("Stop time for stop ${it.stopId} and trip $tripId has no arrival or departure")
                        }
                    }

                } catch (a: ApiException) {
                    // The original exception is kept as the cause. The message adds the URL that
                    // produced the invalid data.
                    throw ApiException("Received invalid response from: ${response.raw().request.url}, message: ${a.message}", a)
                }


                content.toTransitResponse()
            } else {
                val errorAdapter = Serializer.moshiBuilder().build().adapter(QueryServerErrorResponse::class.java)
                // A 304 without a body is read as an empty error object
                val errorBodyText = response.errorBody()?.string()
                // A 304 with a null or empty body is parsed as "{}", so it yields an empty error
                // object instead of failing. If there is no error body on any other code,
                // errorJson is null and IOException is thrown.
                val errorJson = if (response.code() == 304 && errorBodyText.isNullOrEmpty()) {
                    "{}"
                } else {
                    errorBodyText
                }
                val content = errorJson?.let { errorAdapter.fromJson(it) }
                    ?: throw IOException("Could not read error response")
                content.toErrorResponse()
            }
        }
    }

    override fun getRetryCount(): Int = super<EntryBKKApiRequest>.getRetryCount()

    override fun isEnabled(): Boolean  = super<EntryBKKApiRequest>.isEnabled()

    @StringRes
    override fun getTitleRes(): Int = super<EntryBKKApiRequest>.getTitleRes()

    override fun requiresLogin(): Boolean = super<EntryBKKApiRequest>.requiresLogin()

    @StringRes
    override fun getErrorMessageRes(): Int = super<EntryBKKApiRequest>.getErrorMessageRes()

    @StringRes
    override fun getErrorMessageRes(response: TransitResponse<TransitEntryWithReferences<TransitTripDetailsOTP>>?): Int {
        // The status check runs first, so a 404 whose status is NOT_OPERATING shows the
        // not-operating message. A null response goes straight to the base message.
        return response?.let {
            when {
                it.status == "NOT_OPERATING" -> R.string.api_error_trip_not_operating
                it.code == 404 -> R.string.api_error_trip_404
                else -> super<EntryBKKApiRequest>.getErrorMessageRes(it)
            }
        } ?: super<EntryBKKApiRequest>.getErrorMessageRes(response)
    }

    override fun getEndpointName(): String = "trip-details"

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel, which reads tripId and then serviceDate. The !!
     * there holds because tripId is non-null and is always written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tripId)
        dest.writeString(serviceDate)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TripDetailsApiRequest) return false

        if (tripId != other.tripId) return false
        if (serviceDate != other.serviceDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tripId.hashCode()
        // A null serviceDate adds 0, in line with equals, which treats two null dates as equal.
        result = 31 * result + (serviceDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "TripDetailsApiRequest(tripId=$tripId, serviceDate=$serviceDate)"


    companion object CREATOR : Parcelable.Creator<TripDetailsApiRequest> {
        override fun createFromParcel(parcel: Parcel): TripDetailsApiRequest {
            return TripDetailsApiRequest(parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<TripDetailsApiRequest?> {
            return arrayOfNulls(size)
        }
    }
}
