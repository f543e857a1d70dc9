/*
 * Fetches a route's details from the query server and turns the outcome into a TransitResponse. It
 * can also be written to and rebuilt from a Parcel. execute() makes a blocking call on the IO
 * dispatcher and sorts the outcome into Success, ApiError or ApiFailure. Success and ApiError are
 * mapped to a TransitResponse, while ApiFailure rethrows its cause. The parcel layout is routeId,
 * then serviceDate, then a presence flag for related followed by its value, and createFromParcel
 * must read in exactly that order.
 */
package io.minovo.mobile.api.bkk.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import errors.ApiException
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import io.minovo.mobile.App
import io.minovo.mobile.api.bkk.request.base.EntryBKKApiRequest
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.TransitRouteDetails
import io.minovo.mobile.tbusz.R
import io.minovo.openapi.clients.common.infrastructure.Serializer
import io.minovo.openapi.clients.common.model.QueryServerErrorResponse
import io.minovo.openapi.clients.queryserver.models.ApiVersion
import io.minovo.openapi.clients.queryserver.models.Dialect
import io.minovo.openapi.clients.queryserver.models.RouteDetailsMethodResponse
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.transit.mapper.toErrorResponse
import app.transit.mapper.toRouteDetailsMethodResponse
import app.remote.ApiClients
import app.remote.Result
import app.remote.csvParams
import retrofit2.HttpException

data class RouteDetailsApiRequest(
    val routeId: String,
    val serviceDate: String?,
    val related: Boolean?
) : EntryBKKApiRequest<TransitRouteDetails>, Parcelable {

    /**
     * Leaves serviceDate null, so the call in execute() sends date = null.
     */
    constructor(routeId: String, related: Boolean) : this(routeId, null, related)

    override fun getReloadTime(): Int = 60 * 1000

    override fun getEndpointName(): String = "route-details"

    @WorkerThread
    override fun execute(): TransitResponse<TransitEntryWithReferences<TransitRouteDetails>> {

        // runBlocking holds the calling thread until the IO work and mapping finish, which is why
        // execute() is marked @WorkerThread; calling it on the main thread would block the UI.
        val result = runBlocking {
            try {
                val response = withContext(Dispatchers.IO) {
                    ApiClients.queryServer
                        .getRouteDetails(
                            Dialect.mobile,
                            routeId = routeId,
                            date = serviceDate,
                            related = related,
                            appVersion = App.appVersion,
                            version = ApiVersion._4,
                            includeReferences = csvParams("true")
                        )
                }
                if (response.isSuccessful) {
                    // A successful response with a null body throws AssertionError. That type is
                    // not in the list at the catch below, so it escapes execute().
                    val responseBody = response.body() ?: throw AssertionError("No-content response not handled")
                    try {
                        Result.Success(
                            responseBody,
                            response.code(),
                            response.headers()
                        )
                    } catch (ex: ApiException) {
                        // Any ApiException raised while building the Success is thrown again with
                        // the request URL added to its message.
                        throw ApiException(
                            "Received invalid response from: ${response.raw().request.url}, message: ${ex.message}",
                            ex
                        )
                    }
                } else {
                    // A new Moshi adapter is built each time an error response arrives.
                    val serializer = Serializer.moshiBuilder()
                        .build()
                        .adapter(QueryServerErrorResponse::class.java)

                    val errorBodyString = response.errorBody()?.string()
                    // A 304 with a null or empty body is parsed as "{}" rather than failing. Any
                    // other null body, or JSON that parses to null, ends in the IOException below,
                    // which the catch turns into ApiFailure.
                    val errorResponse = if (response.code() == 304 && errorBodyString.isNullOrEmpty()) {
                        // An empty 304 body is read as an empty JSON object
                        serializer.fromJson("{}")
                    } else {
                        errorBodyString?.let { serializer.fromJson(it) }
                    } ?: throw IOException("Could not read error response")

                    Result.ApiError(
                        errorResponse,
                        response.code(),
                        response.headers()
                    )
                }
            } catch (throwable: Throwable) {
                // CancellationException is rethrown so coroutine cancellation is not swallowed.
                // HTTP, JSON and IO errors become ApiFailure, and every other throwable propagates
                // unchanged.
                when (throwable) {
                    is CancellationException -> throw throwable
                    is HttpException,
                    is JsonDataException,
                    is JsonEncodingException,
                    is IOException -> Result.ApiFailure(throwable)
                    else -> throw throwable
                }
            }
        }

        // A server error reaches the caller as a mapped response. An ApiFailure rethrows its
        // original throwable, so an IOException, for example, leaves execute() as is.
        return when (result) {
            is Result.Success -> result.value
                .toRouteDetailsMethodResponse()
            is Result.ApiError -> result.error.toErrorResponse()
            is Result.ApiFailure -> throw result.throwable
        }

    }

    @StringRes
    override fun getErrorMessageRes(response: TransitResponse<TransitEntryWithReferences<TransitRouteDetails>>?): Int {
        // Only a 404 gets the route-specific message. A null response or any other code goes to
        // the inherited mapping.
        if (response?.code == 404) {
            return R.string.api_error_route_404
        }

        return super.getErrorMessageRes(response)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteDetailsApiRequest> = object : Parcelable.Creator<RouteDetailsApiRequest> {
            override fun createFromParcel(parcel: Parcel): RouteDetailsApiRequest {
                // Reads the fields in writeToParcel's order. A flag of 0 gives related = null.
                // Otherwise the next int decides the value, so the written pair 1,0 reads back as
                // false.
                return RouteDetailsApiRequest(parcel.readString()!!, parcel.readString(), parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 })
            }

            override fun newArray(size: Int): Array<RouteDetailsApiRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(routeId)
        dest.writeString(serviceDate)
        // related has three states: null is written as a single 0, true as 1,1 and false as 1,0.
        if (related == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (related) 1 else 0)
        }
    }
}
