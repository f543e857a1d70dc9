/*
 * Builds a query for arrivals and departures at one stop, runs it synchronously against the query
 * server and turns the outcome into a transit response. execute blocks until the call, made on the
 * IO dispatcher, finishes. It sorts the outcome into success, server error or transport failure,
 * and checks that every returned stop time carries at least one time. The request is Parcelable,
 * so writeToParcel and CREATOR must keep the same field order, and equals and hashCode compare the
 * same six constructor fields.
 */
package io.minovo.mobile.api.bkk.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import errors.ApiException
import io.minovo.mobile.App
import io.minovo.mobile.api.bkk.request.base.EntryBKKApiRequest
import io.minovo.mobile.api.model.bkk.TransitArrivalsAndDepartures
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.tbusz.R
import io.minovo.openapi.clients.common.infrastructure.Serializer
import io.minovo.openapi.clients.common.model.QueryServerErrorResponse
import io.minovo.openapi.clients.queryserver.models.ApiVersion
import io.minovo.openapi.clients.queryserver.models.ArrivalsAndDeparturesForStopOTPMethodResponse
import io.minovo.openapi.clients.queryserver.models.Dialect
import io.minovo.openapi.clients.queryserver.models.TransitScheduleStopTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.transit.mapper.toErrorResponse
import app.transit.mapper.toTransitResponse
import app.remote.ApiClients
import app.remote.Result
import app.remote.csvParams
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Each constructor parameter is sent as a query parameter, compared in equals and hashCode, and
 * written to the parcel, so a new field needs all four places updated.
 */
class ArrivalsAndDeparturesForStopApiRequest(
    val stopId: String,
    val limit: Int,
    val minutesBefore: Int,
    val minutesAfter: Int,
    val onlyDepartures: Boolean,
    val includeRoutes: List<String>
) : EntryBKKApiRequest<TransitArrivalsAndDepartures> {
    override fun getEndpointName(): String = "arrivals-and-departures-for-stop"

    /**
     * runBlocking holds the calling thread until the network call and the mapping finish, hence
     * worker threads only. A success or a readable server error comes back as a transit response;
     * HTTP, JSON and I/O failures are thrown again as the original exception.
     */
    @WorkerThread
    override fun execute(): TransitResponse<TransitEntryWithReferences<TransitArrivalsAndDepartures>> = runBlocking {
        val result = try {
            val response = withContext(Dispatchers.IO) {
                // The single stopId is sent as a one-element list, and references are always
                // requested, in the mobile dialect at API version 4.
                ApiClients.queryServer
                    .getArrivalsAndDeparturesForStop(
                        dialect = Dialect.mobile,
                        minutesBefore = minutesBefore,
                        minutesAfter = minutesAfter,
                        stopId = listOf(stopId),
                        onlyDepartures = onlyDepartures,
                        limit = limit,
                        includeRouteId = includeRoutes,
                        includeReferences = "true".csvParams(),
                        appVersion = App.appVersion,
                        version = ApiVersion._4,
                    )
            }
            if (response.isSuccessful) {
                // A successful response with no body throws AssertionError; the catch below does
                // not list that type, so it leaves execute unchanged.
                val body = response.body() ?: throw AssertionError("No-content response not handled")
                // Validation runs before the result is wrapped, so an ApiException from it also
                // bypasses ApiFailure and propagates.
                validateArrivalsOrThrow(response, body)
                Result.Success(body, response.code(), response.headers())
            } else {
                val adapter: JsonAdapter<QueryServerErrorResponse> =
                    Serializer.moshiBuilder().build().adapter(QueryServerErrorResponse::class.java)
                // A 304 without a body is read as an empty error object
                val errorBodyString = response.errorBody()?.string()
                // A 304 with an empty or missing body is parsed as "{}", giving an empty error
                // object; any other status with a null error body ends in the IOException below,
                // which becomes ApiFailure.
                val errorJson = if (response.code() == 304 && errorBodyString.isNullOrEmpty()) {
                    "{}"
                } else {
                    errorBodyString
                }
                val error = errorJson?.let { adapter.fromJson(it) }
                    ?: throw IOException("Could not read error response")
                Result.ApiError(error, response.code(), response.headers())
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown first so a cancelled call is not reported as an API
            // failure.
            if (e is CancellationException) throw e
            // Only these four exception families become ApiFailure; anything else propagates as
            // thrown.
            if (e is HttpException || e is JsonDataException || e is JsonEncodingException || e is IOException) {
                Result.ApiFailure(e)
            } else {
                throw e
            }
        }
        // ApiFailure is thrown again here, so callers receive the original HTTP, JSON or I/O
        // exception rather than a response object.
        when (result) {
            is Result.Success -> result.value
                .toTransitResponse()

            is Result.ApiError -> result.error.toErrorResponse()
            is Result.ApiFailure -> throw result.throwable
        }
    }

    private fun validateArrivalsOrThrow(
        response: Response<ArrivalsAndDeparturesForStopOTPMethodResponse>,
        body: ArrivalsAndDeparturesForStopOTPMethodResponse
    ) {
        try {
            body.apply {
                // The first stop time with no times at all stops the loop and rejects the whole
                // response.
                data.entry.stopTimes.forEach { stopTime ->
                    when {
                        stopTime.hasNoArrivalOrDeparture -> {
                            val message =
                                "Stop time for stop ${stopTime.stopId} and trip ${stopTime.tripId} has no arrival or departure"
                            throw ApiException(message)
                        }
                    }
                }
            }
        } catch (e: ApiException) {
            // The exception is wrapped again with the request URL so the failing call can be
            // identified; the original exception is kept as the cause.
            val message = "Received invalid response from: ${response.raw().request.url}, message: ${e.message}"
            throw ApiException(message, e)
        }
    }

    /**
     * True only when scheduled and predicted arrival and departure are all null; a single
     * predicted departure is enough to pass.
     */
    private val TransitScheduleStopTime.hasNoArrivalOrDeparture: Boolean
        get() {
            return arrivalTime == null
                    && departureTime == null
                    && predictedArrivalTime == null
                    && predictedDepartureTime == null
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArrivalsAndDeparturesForStopApiRequest) return false
        if (stopId != other.stopId) return false
        if (limit != other.limit) return false
        if (minutesBefore != other.minutesBefore) return false
        if (minutesAfter != other.minutesAfter) return false
        if (onlyDepartures != other.onlyDepartures) return false
        if (includeRoutes != other.includeRoutes) return false
        return true
    }

    /**
     * Fields are combined with the multiplier 31, and the boolean adds 1 or 0; it hashes the same
     * fields equals compares, so equal requests hash equally.
     */
    override fun hashCode(): Int {
        var result = stopId.hashCode()
        result = 31 * result + limit
        result = 31 * result + minutesBefore
        result = 31 * result + minutesAfter
        result = 31 * result + if (onlyDepartures) 1 else 0
        result = 31 * result + includeRoutes.hashCode()
        return result
    }

    override fun toString(): String =
        "ArrivalsAndDeparturesForStopApiRequest(stopId=$stopId, limit=$limit, minutesBefore=$minutesBefore" +
                ", minutesAfter=$minutesAfter, onlyDepartures=$onlyDepartures, includeRoutes=$includeRoutes)"

    @StringRes
    override fun getErrorMessageRes(response: TransitResponse<TransitEntryWithReferences<TransitArrivalsAndDepartures>>?): Int = when {
        // A 404 maps to a stop-specific message; other codes and a null response use the base
        // class choice.
        response?.code == 404 -> R.string.api_error_stop_404
        else -> super.getErrorMessageRes(response)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ArrivalsAndDeparturesForStopApiRequest> {
            override fun newArray(size: Int) = kotlin.arrayOfNulls<ArrivalsAndDeparturesForStopApiRequest>(size)

            // Fields are read in exactly the order writeToParcel writes them, and a mismatch would
            // misassign values. The !! throws if the string or list was written as null.
            override fun createFromParcel(`in`: Parcel): ArrivalsAndDeparturesForStopApiRequest =
                ArrivalsAndDeparturesForStopApiRequest(
                    stopId = `in`.readString()!!,
                    limit = `in`.readInt(),
                    minutesBefore = `in`.readInt(),
                    minutesAfter = `in`.readInt(),
                    onlyDepartures = `in`.readInt() != 0,
                    includeRoutes = `in`.createStringArrayList()!!
                )
        }
    }

    /**
     * 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stopId)
        dest.writeInt(limit)
        dest.writeInt(minutesBefore)
        dest.writeInt(minutesAfter)
        dest.writeInt(if (onlyDepartures) 1 else 0)
        dest.writeStringList(includeRoutes)
    }
}
