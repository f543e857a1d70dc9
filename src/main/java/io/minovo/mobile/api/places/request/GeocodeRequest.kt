/*
 * Describes a geocoder search that can be passed between Android components as a Parcelable. It
 * checks its query and calls the geocoder API synchronously on a worker thread. The call result is
 * turned into a transit response or an error response. The types list must be set before fetching.
 * The companion holds preset type lists and the parcel creator, which must read fields in the
 * order writeToParcel writes them.
 */
package io.minovo.mobile.api.places.request

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import app.remote.Result
import app.remote.performGeocoderApiRequest
import app.transit.mapper.toErrorResponse
import app.transit.mapper.toTransitResponse
import com.google.android.gms.maps.model.LatLngBounds
import io.minovo.mobile.App
import io.minovo.mobile.api.exceptions.RequestNotReadyException
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.places.GeocodeEntry
import io.minovo.mobile.api.places.request.base.BasePlacesApiRequest
import io.minovo.openapi.clients.common.infrastructure.CollectionFormats
import io.minovo.openapi.clients.queryserver.models.ApiVersion
import kotlinx.coroutines.runBlocking

/**
 * Geocoder query.
 */

data class GeocodeRequest @JvmOverloads constructor(
    val query: String? = null,
    val visibleBounds: LatLngBounds? = null,
    val types: List<String>? = null,
    val session: String? = null
) : BasePlacesApiRequest<GeocodeEntry> {
    /**
     * These overrides only return the BasePlacesApiRequest defaults unchanged.
     */
    @StringRes override fun getTitleRes(): Int = super.getTitleRes()
    @StringRes override fun getSubtitleRes(): Int = super.getSubtitleRes()
    override fun getCacheTimeoutMs(): Int = super.getCacheTimeoutMs()

    @StringRes
    override fun getErrorMessageRes(response: TransitResponse<TransitEntryWithReferences<GeocodeEntry>>?): Int {
        return super.getErrorMessageRes(response)
    }

    override fun createLoader() = super.createLoader()
    /**
     * A null or empty query is invalid; a query of only spaces still passes, because
     * TextUtils.isEmpty does not trim.
     */
    override val isValid get() = query != null && !TextUtils.isEmpty(query)
    override fun getEndpointName() = "geocode"

    @WorkerThread
    override fun fetchTransitResponse(): TransitResponse<TransitEntryWithReferences<GeocodeEntry>> {
        // A null types list throws before any network work, but an empty list passes this check.
        if (this.types == null) throw RequestNotReadyException("Types is not set for GeocodeRequest")
        
        // runBlocking suspends nothing and holds the calling thread until the request ends, so
        // this must not run on the main thread. Success and API errors both become responses; only
        // ApiFailure rethrows its throwable to the caller.
        return when (val result = runBlocking {
            // Arguments are positional: northeast latitude and longitude come before southwest
            // latitude and longitude. With no visible bounds, all four are sent as null.
            performGeocoderApiRequest { api ->
                api.geocode(
                    query,
                    visibleBounds?.northeast?.latitude?.toFloat(),
                    visibleBounds?.northeast?.longitude?.toFloat(),
                    visibleBounds?.southwest?.latitude?.toFloat(),
                    visibleBounds?.southwest?.longitude?.toFloat(),
                    CollectionFormats.CSVParams(types),
                    App.getInstance().language2,
                    null,
                    null,
                    App.appVersion,
                    ApiVersion._4,
                    true,
                    session
                )
            }
        }) {
            is Result.Success -> result.value.toTransitResponse()
            is Result.ApiError -> result.error.toErrorResponse()
            is Result.ApiFailure -> throw result.throwable
        }
    }

    /**
     * Preset values for the types property, from the widest set down to places only.
     */
    companion object {
        val ALL_TYPES = listOf("places", "stops", "routes", "vehicles")
        val PLACE_STOP_ROUTE_TYPES = listOf("places", "stops", "routes")
        val PLACE_TYPES = listOf("places")

        @JvmField
        val CREATOR: Parcelable.Creator<GeocodeRequest> = object : Parcelable.Creator<GeocodeRequest> {
            // Fields are read as query, bounds, types and session, matching the write order;
            // changing one order without the other mixes up fields.
            override fun createFromParcel(parcel: Parcel) = GeocodeRequest(
                parcel.readString(),
                parcel.readParcelable(GeocodeRequest::class.java.classLoader),
                parcel.createStringArrayList(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<GeocodeRequest>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(query)
        out.writeParcelable(visibleBounds, flags)
        out.writeStringList(types)
        out.writeString(session)
    }
}
