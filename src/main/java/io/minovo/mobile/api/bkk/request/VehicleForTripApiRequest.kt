/*
 * Queries the vehicles for a set of trips on given service dates, and lets the request travel
 * between Android components as a Parcelable. Construction checks that the two lists have equal
 * size. execute answers an empty local response when there is nothing to ask for; otherwise it
 * blocks on the query-server call. Equality, hashing and the parcel format all cover the same
 * three fields, and writeToParcel and ParcelCreator must keep one field order.
 */
package io.minovo.mobile.api.bkk.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.WorkerThread
import app.remote.ApiClients
import app.remote.Result
import app.remote.csvParams
import app.remote.performQueryServerApiRequest
import app.transit.mapper.toErrorResponse
import app.transit.mapper.toTransitResponse
import io.minovo.mobile.App
import io.minovo.mobile.api.bkk.request.base.ListBKKApiRequest
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.TransitVehicle
import io.minovo.openapi.clients.queryserver.models.ApiVersion
import io.minovo.openapi.clients.queryserver.models.Dialect
import kotlinx.coroutines.runBlocking

class VehicleForTripApiRequest @JvmOverloads constructor(
    val tripIds: List<String>,
    val serviceDates: List<String>,
    private val ifModifiedSince: Long? = null
) : ListBKKApiRequest<TransitVehicle> {

    init {
        if (tripIds.size != serviceDates.size) {
            // With two trip ids and one date, construction throws here. A request that breaks the
            // size rule therefore never reaches execute or a parcel.
            throw AssertionError("tripIds and serviceDates must be the same length")
        }
    }

    //region process
    override fun getEndpointName(): String = "vehicle-for-trip"

    @WorkerThread
    override fun execute(): TransitResponse<TransitListEntryWithReferences<TransitVehicle>> {
        // Without trips there is nothing to query, so an empty cached list is answered instead.
        if (tripIds.isEmpty() || serviceDates.isEmpty()) {
            // The version 4 here matches ApiVersion._4 sent by the real call.
            return TransitResponse(
                version = 4,
                code = 200,
                text = "Not requesting data missing trips.",
                status = "Not requesting data missing trips.",
                currentTime = System.currentTimeMillis(),
                data = TransitListEntryWithReferences(
                    list = emptyList(),
                    references = ResolvedReferences()
                ),
                isFake = true
            )
        }

        // runBlocking holds the calling thread until the suspend call returns, which is why this
        // method is marked for worker threads only.
        return runBlocking {
            // An API error becomes an error TransitResponse that is returned. A transport failure
            // is rethrown to the caller.
            when (val result = performQueryServerApiRequest {
                ApiClients
                    .queryServer
                    .getVehicleForTrip(
                        dialect = Dialect.mobile,
                        tripId = tripIds,
                        date = serviceDates,
                        ifModifiedSince = ifModifiedSince,
                        appVersion = App.appVersion,
                        version = ApiVersion._4,
                        includeReferences = csvParams("true")
                    )
            }) {
                is Result.Success -> result.value.toTransitResponse()
                is Result.ApiError -> result.error.toErrorResponse()
                is Result.ApiFailure -> throw result.throwable
            }
        }
    }
    //endregion

    //region Parcelable
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehicleForTripApiRequest) return false
        if (tripIds != other.tripIds) return false
        if (serviceDates != other.serviceDates) return false
        return ifModifiedSince == other.ifModifiedSince
    }

    /**
     * Covers the same fields as equals, so equal requests hash alike.
     */
    override fun hashCode(): Int {
        var result = tripIds.hashCode()
        result = 31 * result + serviceDates.hashCode()
        result = 31 * result + (ifModifiedSince?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VehicleForTripApiRequest(tripIds=$tripIds, serviceDates=$serviceDates, ifModifiedSince=$ifModifiedSince)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeStringList(tripIds)
        writeStringList(serviceDates)
        // A flag marks whether the long follows: null writes only 0, and 5000L writes 1 then 5000.
        ifModifiedSince?.let {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleForTripApiRequest> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<VehicleForTripApiRequest> {
        /**
         * Reads in the same order writeToParcel writes. Because this goes through the constructor,
         * the length check runs again on unparcelled lists.
         */
        override fun createFromParcel(input: Parcel) = VehicleForTripApiRequest(
            tripIds = input.createStringArrayList(),
            serviceDates = input.createStringArrayList(),
            ifModifiedSince = if (input.readInt() == 0) null else input.readLong()
        )

        override fun newArray(size: Int) = arrayOfNulls<VehicleForTripApiRequest?>(size)
    }
    //endregion

}
