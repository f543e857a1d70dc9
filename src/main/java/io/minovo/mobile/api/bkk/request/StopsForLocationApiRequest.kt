/*
 * Fetches the transit stops inside a latitude/longitude box from the query server and returns them
 * as a TransitResponse list with resolved references. execute checks that all four box values are
 * set. It then returns an empty successful response for the origin point or an oversized box,
 * without making a call. Otherwise it blocks the calling thread while a coroutine performs the
 * request. The same four nullable doubles drive parceling, equality, hashing and toString, so the
 * Parcel writer and CREATOR must agree on field order and presence flags.
 */
package io.minovo.mobile.api.bkk.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.WorkerThread
import io.minovo.mobile.App
import io.minovo.mobile.api.bkk.request.base.ListBKKApiRequest
import io.minovo.mobile.api.exceptions.RequestNotReadyException
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.TransitStop
import io.minovo.openapi.clients.queryserver.models.ApiVersion
import io.minovo.openapi.clients.queryserver.models.Dialect
import app.remote.ApiClients
import app.remote.Result
import app.remote.csvParams
import app.remote.performQueryServerApiRequest
import app.transit.mapper.toErrorResponse
import app.transit.mapper.toStopsForLocationResponse
import kotlinx.coroutines.runBlocking
import java.net.HttpURLConnection

class StopsForLocationApiRequest(val lat: Double?, val lon: Double?, val latSpan: Double?, val lonSpan: Double?) : ListBKKApiRequest<TransitStop> {

    override fun getMaxResults(): Int = -1

    /**
     * Must run off the main thread because runBlocking below holds the caller until the network
     * call finishes.
     */
    @WorkerThread
    override fun execute(): TransitResponse<TransitListEntryWithReferences<TransitStop>> {
        // A single missing value is enough to throw, so callers must supply all four before
        // executing.
        if ((lat == null) || (lon == null) || (latSpan == null) || (lonSpan == null)) {
            throw RequestNotReadyException("Missing required parameters (lat/lon/latSpan/lonSpan).")
        }
        // This applies only when both coordinates are exactly 0.0; lat 0.0 with lon 19.0 still
        // goes to the server. The caller gets HTTP 200 with an empty stop list rather than an
        // error.
        if (lat == 0.0 && lon == 0.0) {
            return TransitResponse(4,
                HttpURLConnection.HTTP_OK,
                "Not requesting data for [0, 0].",
                "Not requesting data for [0, 0].",
                System.currentTimeMillis(), TransitListEntryWithReferences(emptyList(), references = ResolvedReferences()),
                true)
        }
        // Both spans must exceed 5.0 to skip the request. For example, latSpan 6.0 with lonSpan
        // 2.0 is still requested.
        if (latSpan > 5.0 && lonSpan > 5.0) {
            return TransitResponse(4, HttpURLConnection.HTTP_OK,
                "Area too large, not requesting data.", "Area too large, not requesting data.",
                System.currentTimeMillis(), TransitListEntryWithReferences(emptyList(), references = ResolvedReferences()), true)
        }
        return runBlocking {
            // Runs the call on the IO dispatcher and wraps the outcome in a Result
            val result = performQueryServerApiRequest {
                ApiClients.queryServer.getStopsForLocation(
                    Dialect.mobile,
                    lat.toFloat(), lon.toFloat(),
                    latSpan.toFloat(), lonSpan.toFloat(),
                    appVersion = App.appVersion,
                    version = ApiVersion._4,
                    includeReferences = csvParams("true")
                )
            }
            // API errors are mapped into an error TransitResponse and returned. Transport failures
            // escape execute as the original throwable.
            when (result) {
                is Result.Success -> result.value.toStopsForLocationResponse()
                is Result.ApiError -> result.error.toErrorResponse()
                is Result.ApiFailure -> throw result.throwable
            }
        }
    }

    /**
     * Each field is written as an int flag, 0 for null or 1 followed by the double, in the order
     * lat, lon, latSpan, lonSpan. createFromParcel reads in that same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (lat == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeDouble(lat)
        }
        if (lon == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeDouble(lon)
        }
        if (latSpan == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeDouble(latSpan)
        }
        if (lonSpan == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeDouble(lonSpan)
        }
    }

    override fun describeContents() = 0

    override fun toString(): String {
        return "StopsForLocationApiRequest(lat=$lat, lon=$lon, latSpan=$latSpan, lonSpan=$lonSpan)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StopsForLocationApiRequest> = StopsRequestCreator()
    }

    class StopsRequestCreator : Parcelable.Creator<StopsForLocationApiRequest> {
        override fun createFromParcel(parcel: Parcel): StopsForLocationApiRequest {
            // Kotlin evaluates constructor arguments left to right, so each flag/value pair is
            // consumed in the order writeToParcel wrote it.
            val stopsRequest = StopsForLocationApiRequest(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble())
            return stopsRequest
        }

        override fun newArray(size: Int): Array<StopsForLocationApiRequest?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * All four fields must match. A null field equals only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StopsForLocationApiRequest) return false

        if (lat != other.lat) return false
        if (lon != other.lon) return false
        if (latSpan != other.latSpan) return false
        if (lonSpan != other.lonSpan) return false

        return true
    }

    /**
     * The fields are combined with the usual 31 multiplier in declaration order, and a null field
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = lat?.hashCode() ?: 0
        result = 31 * result + (lon?.hashCode() ?: 0)
        result = 31 * result + (latSpan?.hashCode() ?: 0)
        result = 31 * result + (lonSpan?.hashCode() ?: 0)
        return result
    }

    override fun getEndpointName(): String {
        return "stops-for-location"
    }
}
