/*
 * Fetches one stop's timetable from the query server and maps it to a transit response. The
 * request itself can be passed between Android components as a Parcelable. execute blocks its
 * worker thread while the HTTP call runs on the IO dispatcher. It sorts the outcome into a
 * success, an API error or a failure, then maps the first two into a response and rethrows the
 * third. writeToParcel and CREATOR share one field order, so changing either means changing both.
 */
package io.minovo.mobile.api.bkk.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import errors.ApiException
import io.minovo.mobile.App
import io.minovo.mobile.api.bkk.request.base.EntryBKKApiRequest
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.TransitSchedule
import io.minovo.mobile.tbusz.R
import io.minovo.openapi.clients.common.infrastructure.Serializer
import io.minovo.openapi.clients.common.model.QueryServerErrorResponse
import io.minovo.openapi.clients.queryserver.models.ApiVersion
import io.minovo.openapi.clients.queryserver.models.Dialect
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.transit.mapper.toErrorResponse
import app.transit.mapper.toScheduleForStopResponse
import app.remote.ApiClients
import app.remote.Result
import app.remote.csvParams
import retrofit2.HttpException

data class ScheduleForStopApiRequest(
    val stopId: String,
    val serviceDate: String?,
    val onlyDepartures: Boolean?
) : EntryBKKApiRequest<TransitSchedule> {

    /**
     * Leaves onlyDepartures null, and that null is passed to the server call unchanged.
     */
    constructor(stopId: String, serviceDate: String?) : this(stopId, serviceDate, null)

    @WorkerThread
    override fun execute(): TransitResponse<TransitEntryWithReferences<TransitSchedule>> {
        // runBlocking holds the calling thread until the call and mapping finish, which is why the
        // method is marked for worker threads only.
        return runBlocking {
            val response = try {
                val httpResponse = withContext(Dispatchers.IO) {
                    ApiClients.queryServer.getScheduleForStop(
                        dialect = Dialect.mobile,
                        stopId = listOf(stopId),
                        date = serviceDate,
                        onlyDepartures = onlyDepartures,
                        appVersion = App.appVersion,
                        version = ApiVersion._4,
                        includeReferences = csvParams("true"),
                    )
                }
                if (httpResponse.isSuccessful) {
                    // A successful response with no body throws AssertionError. The catch below
                    // does not turn that into a failure result, so it reaches the caller.
                    val body = httpResponse.body()
                        ?: throw AssertionError("No-content response not handled")
                    try {
                        Result.Success(body, httpResponse.code(), httpResponse.headers())
                    } catch (e: ApiException) {
                        throw ApiException(
                            "Received invalid response from: ${httpResponse.raw().request.url}, message: ${e.message}",
                            e
                        )
                    }
                } else {
                    // A fresh Moshi adapter is built on every error response.
                    val errorAdapter = Serializer.moshiBuilder().build().adapter(QueryServerErrorResponse::class.java)
                    // A 304 without a body is read as an empty error object
                    val errorBodyString = httpResponse.errorBody()?.string()
                    // For example, a 304 with an empty or missing body becomes "{}". Any other
                    // missing error body, or a body that parses to null, raises IOException, which
                    // becomes a failure result.
                    val errorString = if (httpResponse.code() == 304 && errorBodyString.isNullOrEmpty()) {
                        "{}"
                    } else {
                        errorBodyString
                    }
                    val error = errorString?.let { errorAdapter.fromJson(it) }
                        ?: throw IOException("Could not read error response")
                    Result.ApiError(error, httpResponse.code(), httpResponse.headers())
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown before the type checks below, so a cancelled coroutine
                // is never reported as a failure result.
                if (e is CancellationException) {
                    throw e
                }
                // Only network and parsing failures become a failure result; anything else propagates
                if (e is HttpException || e is JsonDataException || e is JsonEncodingException || e is IOException) {
                    Result.ApiFailure(e)
                } else {
                    throw e
                }
            }
            // Success and API error both come back as a transit response. A failure rethrows the
            // caught network or parsing exception, so execute throws instead of returning.
            when (response) {
                is Result.Success -> response.value.toScheduleForStopResponse()
                is Result.ApiError -> {
                    response.error.toErrorResponse()
                }
                is Result.ApiFailure -> {
                    throw response.throwable
                }
            }
        }
    }

    @StringRes
    override fun getErrorMessageRes(response: TransitResponse<TransitEntryWithReferences<TransitSchedule>>?): Int {
        // The response may be null, and then it falls through to the default message like any
        // non-404 code.
        if (response?.code == 404) {
            return R.string.api_error_stop_404
        }
        return super.getErrorMessageRes(response)
    }

    override fun describeContents() = 0

    /**
     * The stop id is written first and the service date second, and CREATOR reads them back in the
     * same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(stopId)
        writeString(serviceDate)
        // The nullable flag is stored as a presence int, then the value if present: null writes
        // [0], true writes [1, 1] and false writes [1, 0].
        if (onlyDepartures == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (onlyDepartures) 1 else 0)
        }
    }

    override fun getEndpointName(): String {
        return "schedule-for-stop"
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ScheduleForStopApiRequest> {
            override fun createFromParcel(parcel: Parcel) =
                with(parcel) {
                    ScheduleForStopApiRequest(
                        stopId = readString()!!,
                        serviceDate = readString(),
                        onlyDepartures = if (readInt() == 0) null else readInt() != 0
                    )
                }

            override fun newArray(size: Int) = arrayOfNulls<ScheduleForStopApiRequest?>(size)
        }
    }
}
