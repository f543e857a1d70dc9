/*
 * Runs a "references" query against the query server for optional lists of agency, alert, route
 * and stop ids, and moves those lists across Parcel boundaries. execute blocks its calling thread,
 * makes the call on the IO dispatcher and wraps the outcome as Result.Success, Result.ApiError or
 * Result.ApiFailure. The mapper extensions then turn a success or a server error into a
 * TransitResponse, while a failure is rethrown to the caller. writeToParcel and CREATOR must
 * handle the four lists in the same order.
 */
package io.minovo.mobile.api.bkk.request

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.WorkerThread

import app.remote.ApiClients
import app.remote.Result

import app.transit.mapper.toErrorResponse
import app.transit.mapper.toReferencesMethodResponse

import app.network.InvalidResponseException

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException

import io.minovo.mobile.App
import io.minovo.mobile.api.bkk.request.base.EntryBKKApiRequest
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitReferencesMethodResult
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.openapi.clients.common.infrastructure.Serializer
import io.minovo.openapi.clients.common.model.QueryServerErrorResponse
import io.minovo.openapi.clients.queryserver.models.Dialect
import io.minovo.openapi.clients.queryserver.models.ReferencesMethodResponse

import java.io.IOException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import retrofit2.HttpException

/**
 * API request for references (elements that other entities in the response reference): agencies, alerts, routes, stops.
 */
data class ReferencesApiRequest(
        val agencyIds: List<String>? = null,
        val alertIds: List<String>? = null,
        val routeIds: List<String>? = null,
        val stopIds: List<String>? = null
) : EntryBKKApiRequest<TransitReferencesMethodResult> {
    /**
     * The name of the query-server operation this request stands for.
     */
    override fun getEndpointName(): String {
        return "references"
    }

    /**
     * runBlocking holds the calling thread until the network call and the mapping finish, so this
     * must run off the main thread. Network, HTTP and JSON failures surface as thrown exceptions,
     * not as a returned value.
     */
    @WorkerThread
    override fun execute(): TransitResponse<TransitEntryWithReferences<TransitReferencesMethodResult>>? {
        val request = this
        val response = runBlocking {
            val result =
                    runCatching {
                        // Network call runs on the IO dispatcher
                        val response = withContext(Dispatchers.IO) {
                            // Each id list is passed through unchanged, including null, and the
                            // app version goes with every call.
                            ApiClients.queryServer.getReferences(dialect = Dialect.mobile,
                                    agencyId = request.agencyIds,
                                    alertId = request.alertIds,
                                    routeId = request.routeIds,
                                    stopId = request.stopIds,
                                    appVersion = App.appVersion
                                    )
                        }

                        if (response.isSuccessful) {
                            // Success response
                            val referencesMethodResponse = response.body()

                            // A successful response with no body falls to the elvis branch.
                            // Because the response type is not Unit, it reaches the
                            // AssertionError, which is not one of the converted types and so
                            // propagates out of execute.
                            referencesMethodResponse?.let {
                                try {
                                    // Any InvalidResponseException raised here is rethrown with
                                    // the request URL added to its message.
                                    Result.Success(referencesMethodResponse, response.code(), response.headers())
                                } catch (e: InvalidResponseException) {
                                    throw InvalidResponseException(
                                            "Received invalid response from: ${response.raw().request.url}, message: ${e.message}",
                                            e
                                    )
                                }
                            } ?: if (ReferencesMethodResponse::class == Unit::class) {
                                Result.Success(Unit as ReferencesMethodResponse, response.code(), response.headers())
                            } else {
                                throw AssertionError("No-content response not handled")
                            }
                        } else {
                            // Server error
                            Serializer.moshiBuilder().build().adapter(QueryServerErrorResponse::class.java)
                                    .let { adapter ->
                                        val errorBodyString = response.errorBody()?.string()
                                        // An empty 304 body is read as an empty error object
                                        (if (response.code() == 304 && errorBodyString.isNullOrEmpty()) "{}"
                                        else errorBodyString)
                                                ?.let { adapter.fromJson(it) }
                                    }
                                    ?.let {
                                        // A parsed error body becomes ApiError with the HTTP code
                                        // and headers. For example, a 304 with an empty body is
                                        // parsed from "{}" and gives ApiError with code 304. A
                                        // missing body or a null parse raises IOException, which
                                        // becomes ApiFailure below.
                                        Result.ApiError(
                                                it,
                                                response.code(),
                                                response.headers()
                                        )
                                    }
                                    ?: throw IOException("Could not read error response")
                        }
                    }.getOrElse {
                        // runCatching also catches cancellation, so it is rethrown first;
                        // otherwise a cancelled coroutine would be turned into a failure result.
                        if (it is CancellationException) {
                            // Honor cancelation before converting
                            throw it
                        }
                        // Only HTTP, Moshi and IO exceptions are wrapped as ApiFailure; any other
                        // throwable propagates unchanged.
                        when (it) {
                            is HttpException, is JsonDataException, is JsonEncodingException, is IOException ->
                                Result.ApiFailure(it)
                            else -> throw it
                        }
                    }

            // ApiFailure is thrown again here, so a caller sees the original network or parsing
            // exception.
            when (result) {
                is Result.Success -> result.value.toReferencesMethodResponse()
                is Result.ApiError -> result.error.toErrorResponse()
                is Result.ApiFailure -> throw result.throwable
            }
        }
        // This holds the mapped success or error response produced inside runBlocking.
        return response
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null list is written as a null marker, so it reads back as null, not as an empty list.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(this.agencyIds)
        out.writeStringList(this.alertIds)
        out.writeStringList(this.routeIds)
        out.writeStringList(this.stopIds)
    }

    companion object CREATOR : Parcelable.Creator<ReferencesApiRequest> {
        override fun createFromParcel(parcel: Parcel): ReferencesApiRequest {
            // The lists are read in the order writeToParcel wrote them: agencies, alerts, routes,
            // stops.
            return ReferencesApiRequest(
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<ReferencesApiRequest?> {
            return arrayOfNulls(size)
        }
    }
}
