/*
 * Fetches the vehicles on one or more routes from the query server and turns the result into a
 * transit list response. The request is also a Parcelable, so it can be passed between Android
 * components. execute blocks its thread on a coroutine call, which is why it is meant for a worker
 * thread. Successes and API errors become responses, while other failures are rethrown.
 * writeToParcel and CREATOR must keep the same field order, and equals and hashCode use the same
 * three fields.
 */
package io.minovo.mobile.api.bkk.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.WorkerThread
import io.minovo.mobile.App
import io.minovo.mobile.api.bkk.request.base.ListBKKApiRequest
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.TransitVehicle
import io.minovo.openapi.clients.queryserver.models.ApiVersion
import io.minovo.openapi.clients.queryserver.models.Dialect
import kotlinx.coroutines.runBlocking
import app.transit.mapper.toErrorResponse
import app.transit.mapper.toVehiclesForRouteResponse
import app.remote.ApiClients
import app.remote.Result
import app.remote.csvParams
import app.remote.performQueryServerApiRequest

class VehiclesForRouteApiRequest @JvmOverloads constructor(
    private val routeIds: List<String>,
    private val related: Boolean,
    private val ifModifiedSince: Long? = null
) : ListBKKApiRequest<TransitVehicle> {
    /**
     * Wraps a single route id in a list, with related set to false and no ifModifiedSince value.
     */
    constructor(routeId: String) : this(listOf(routeId), false)
    constructor(routeId: String, related: Boolean) : this(listOf(routeId), related)

    override fun getEndpointName() = "vehicles-for-route"

    @WorkerThread
    override fun execute(): TransitResponse<TransitListEntryWithReferences<TransitVehicle>> {
        // When there are no route ids, returns a ready-made response holding an empty list and
        // empty references without contacting the server.
        if (routeIds.isEmpty()) {
            return TransitResponse(
                4,
                200,
                "Not requesting data for empty routeIds.",
                "Not requesting data for empty routeIds.",
                System.currentTimeMillis(),
                TransitListEntryWithReferences(
                    list = emptyList(),
                    references = ResolvedReferences()
                ),
                true
            )
        }
        // runBlocking holds the calling thread until the query-server call finishes, so calling
        // execute on the main thread would freeze it.
        val response = runBlocking {
            performQueryServerApiRequest {
                ApiClients.queryServer.getVehiclesForRoute(
                    dialect = Dialect.mobile,
                    routeId = routeIds,
                    related = related,
                    ifModifiedSince = ifModifiedSince,
                    appVersion = App.appVersion,
                    version = ApiVersion._4,
                    includeReferences = "true".csvParams()
                )
            }
        }
        // An ApiFailure carries no API error body, so its throwable is rethrown to the caller
        // instead of being mapped to a response.
        return when (response) {
            is Result.Success -> response.value.toVehiclesForRouteResponse()
            is Result.ApiError -> response.error.toErrorResponse()
            is Result.ApiFailure -> throw response.throwable
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(routeIds)
        out.writeInt(if (related) 1 else 0)
        // The nullable timestamp is written as a flag int followed by the long only when it is
        // present, where flag 0 means null.
        if (ifModifiedSince == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(ifModifiedSince)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehiclesForRouteApiRequest) return false
        if (routeIds != other.routeIds) return false
        if (related != other.related) return false
        if (ifModifiedSince != other.ifModifiedSince) return false
        return true
    }

    override fun hashCode(): Int {
        // For example, with related true and ifModifiedSince null, the result is (routeIds hash *
        // 31 + 1) * 31 + 0.
        return (routeIds.hashCode() * 31 +
            (if (related) 1 else 0)) * 31 +
            (ifModifiedSince?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "VehiclesForRouteApiRequest(routeIds=$routeIds, related=$related, ifModifiedSince=$ifModifiedSince)"
    }

    companion object CREATOR : Parcelable.Creator<VehiclesForRouteApiRequest> {
        override fun createFromParcel(parcel: Parcel): VehiclesForRouteApiRequest {
            return with(parcel) {
                // Reads the values in the order writeToParcel wrote them: the string list, the
                // related int, the null flag, and the long only when the flag is nonzero.
                VehiclesForRouteApiRequest(
                    routeIds = createStringArrayList(),
                    related = readInt() != 0,
                    ifModifiedSince = if (readInt() == 0) null else readLong()
                )
            }
        }

        override fun newArray(size: Int): Array<VehiclesForRouteApiRequest?> {
            return arrayOfNulls(size)
        }
    }
}
