/*
 * Runs a vehicles-for-location query against the query server, using either a text query or a
 * bounding box (a centre point plus spans), and turns the reply into a TransitResponse of vehicles
 * with resolved references. execute first checks the parameters. For the [0, 0] point or an
 * oversized box it returns an empty response without any network call. Otherwise it calls the
 * generated client on the IO dispatcher, blocks until the reply arrives, wraps it as a success,
 * API error or failure Result, and maps that to a response or rethrows. The request is also
 * Parcelable, writing each nullable field as a presence flag followed by its value.
 */
package io.minovo.mobile.api.bkk.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.WorkerThread
import app.remote.ApiClients
import app.remote.Result
import app.remote.csvParams
import app.transit.mapper.toErrorResponse
import app.transit.mapper.toVehiclesForLocationResponse
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import io.minovo.mobile.App
import io.minovo.mobile.api.bkk.request.base.ListBKKApiRequest
import io.minovo.mobile.api.exceptions.RequestNotReadyException
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.TransitVehicle
import io.minovo.openapi.clients.common.infrastructure.Serializer
import io.minovo.openapi.clients.common.model.QueryServerErrorResponse
import io.minovo.openapi.clients.queryserver.models.ApiVersion
import io.minovo.openapi.clients.queryserver.models.Dialect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * All fields are nullable, and which ones must be set is decided only when execute runs, not at
 * construction, so an incomplete request can still be built and parcelled.
 */
data class VehiclesForLocationApiRequest constructor(
        val query : String?,
        val lat : Double?,
        val lon : Double?,
        val latSpan : Double?,
        val lonSpan : Double?,
        private val ifModifiedSince: Long? = null)
    : ListBKKApiRequest<TransitVehicle> {

    // bounding-box request without a query or ifModifiedSince
    constructor(lat: Double?, lon: Double?, latSpan: Double?, lonSpan: Double?) :
            this(null, lat, lon, latSpan, lonSpan)

    override fun getEndpointName() = "vehicles-for-location"

    /**
     * Blocks the calling thread through runBlocking, so it must not run on the main thread. A
     * query of three or more characters skips every bounding-box check. A shorter or empty one,
     * such as "ab", needs all four box values and otherwise throws RequestNotReadyException.
     */
    @WorkerThread
    override fun execute(): TransitResponse<TransitListEntryWithReferences<TransitVehicle>> {
        // use any valid query, if specified
        if (query.isNullOrEmpty() || query.length < 3) {
            // without a query, the bounding box is required
            if (lat == null || lon == null || latSpan == null || lonSpan == null) {
                throw RequestNotReadyException("Either the bounding box or a query must be specified!")
            }

            // don't query for [0,0], as it is an invalid position
            if (lat == 0.0 && lon == 0.0) {
                // Both coordinates must be exactly 0.0, so a point such as [0.0, 19.0] is still
                // requested normally. The empty list comes with fresh ResolvedReferences and the
                // current time.
                return TransitResponse(
                        4,
                        200,
                        "Not requesting data for [0, 0].",
                        "Not requesting data for [0, 0].",
                        System.currentTimeMillis(),
                        TransitListEntryWithReferences(list = emptyList(), references = ResolvedReferences()),
                        true)
            }

            // don't query if region too big
            if (latSpan > 5.0 && lonSpan > 5.0) {
                // Reached only when both spans exceed 5.0, so a box with latSpan 6.0 and lonSpan
                // 1.0 is still requested.
                return TransitResponse(
                        4,
                        200,
                        "Area too large, not requesting data.",
                        "Area too large, not requesting data.",
                        System.currentTimeMillis(),
                        TransitListEntryWithReferences(list = emptyList(), references = ResolvedReferences()),
                        true)
            }
        }

        // do the request
        return runBlocking {
            val apiResult =  try {
                val response = withContext(Dispatchers.IO) {
                    // Coordinates and spans are narrowed from Double to Float for the client, so
                    // digits beyond Float precision are lost. ifModifiedSince is passed as given
                    // and may be null.
                    ApiClients.queryServer.getVehiclesForLocation(
                        dialect = Dialect.mobile,
                        query = query,
                        lat = lat?.toFloat(),
                        lon = lon?.toFloat(),
                        latSpan = latSpan?.toFloat(),
                        lonSpan = lonSpan?.toFloat(),
                        appVersion = App.appVersion,
                        version = ApiVersion._4,
                        includeReferences = csvParams("true"),
                        ifModifiedSince = ifModifiedSince
                    )
                }
                if (response.isSuccessful) {
                    // AssertionError is not among the types wrapped in the catch below, so a
                    // successful reply with no body falls to the else branch and escapes execute
                    // unchanged.
                    val body = response.body() ?: throw AssertionError("No-content response not handled")
                    Result.Success(body, response.code(), response.headers())
                } else {
                    val errorAdapter = Serializer.moshiBuilder().build().adapter(QueryServerErrorResponse::class.java)
                    // an empty 304 body is read as an empty error object
                    val errorBodyString = response.errorBody()?.string()
                    val errorJson = if (response.code() == 304 && errorBodyString.isNullOrEmpty()) {
                        "{}"
                    } else {
                        errorBodyString
                    }
                    // An absent error body or the JSON literal null yields a null error, which
                    // becomes an IOException. The catch below wraps that as ApiFailure, so it is
                    // rethrown from execute in the end.
                    val error = (if (errorJson != null) errorAdapter.fromJson(errorJson) else null)
                        ?: throw IOException("Could not read error response")
                    Result.ApiError(error, response.code(), response.headers())
                }
            } catch (throwable: Throwable) {
                // Cancellation is rethrown first so it is never wrapped as ApiFailure. Only HTTP,
                // Moshi and IO failures are wrapped.
                when (throwable) {
                    is CancellationException -> throw throwable
                    is HttpException, is JsonDataException, is JsonEncodingException, is IOException -> Result.ApiFailure(
                        throwable
                    )
                    else -> {
                        // rethrow anything else
                        throw throwable
                    }
                }
            }

            // ApiFailure is rethrown here, so the caller of execute still sees the original HTTP,
            // JSON or IO exception. Only a parsed server error body becomes a response.
            when (apiResult) {
                is Result.Success -> apiResult.value.toVehiclesForLocationResponse()

                is Result.ApiError -> apiResult.error.toErrorResponse()

                is Result.ApiFailure -> throw apiResult.throwable
            }
        }
    }
    
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order and the 0/1 presence flags must match createFromParcel exactly. For example, lat
     * 47.5 writes 1 then 47.5, while a null lat writes only 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(query)
        if (lat == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(lat)
        }
        if (lon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(lon)
        }
        if (latSpan == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(latSpan)
        }
        if (lonSpan == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(lonSpan)
        }
        if (ifModifiedSince == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(ifModifiedSince)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VehiclesForLocationApiRequest> = object : Parcelable.Creator<VehiclesForLocationApiRequest> {
            override fun createFromParcel(parcel: Parcel): VehiclesForLocationApiRequest {
                // Reads in the same order as writeToParcel, and each readInt is a presence flag. A
                // flag of 0 leaves the following double or long unread, so the next flag is read
                // in its place.
                return VehiclesForLocationApiRequest(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readLong())
            }

            override fun newArray(size: Int): Array<VehiclesForLocationApiRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

}
