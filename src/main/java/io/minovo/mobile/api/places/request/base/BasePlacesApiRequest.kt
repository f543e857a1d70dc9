/*
 * Defines the shared contract for places API requests whose results are TransitEntryWithReferences
 * of a Parcelable type. Each implementor supplies only the blocking fetchTransitResponse call. The
 * loader and cache timeout default to the BasePlacesApiRequestDefaults object. That object wraps
 * the request in a PlacesRequestSpec and sends title, subtitle, error and cache-enabled lookups to
 * ApiRequest.ApiRequestDefaults.
 */
package io.minovo.mobile.api.places.request.base

import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import io.minovo.mobile.api.ApiRequest
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import spec.PlacesRequestSpec

interface BasePlacesApiRequest<T : Parcelable> : ApiRequest<TransitEntryWithReferences<T>> {

    /**
     * Blocking network call that the PlacesRequestSpec built in createLoader runs; the annotation
     * marks it as off the main thread.
     */
    @WorkerThread
    fun fetchTransitResponse(): TransitResponse<TransitEntryWithReferences<T>>

    /**
     * Passes this request itself to PlacesRequestSpec, so the spec's loading goes back through
     * fetchTransitResponse.
     */
    override fun createLoader(): ApiRequest.ApiRequestSpec<TransitEntryWithReferences<T>> = BasePlacesApiRequestDefaults.wrapAsApiRequest(this)

    override fun getCacheTimeoutMs(): Int = BasePlacesApiRequestDefaults.getCacheTimeoutMs(this)

    object BasePlacesApiRequestDefaults {
        fun <T : Parcelable> wrapAsApiRequest(
            request: BasePlacesApiRequest<T>
        ): ApiRequest.ApiRequestSpec<TransitEntryWithReferences<T>> =
            PlacesRequestSpec(request)

        @StringRes
        fun <T : Parcelable> getTitleRes(request: BasePlacesApiRequest<T>) =
            ApiRequest.ApiRequestDefaults.getTitleRes(request)

        @StringRes
        fun <T : Parcelable> getErrorRes(
            request: BasePlacesApiRequest<T>,
            response: TransitResponse<TransitEntryWithReferences<T>>
        ) = ApiRequest.ApiRequestDefaults.getErrorRes(request, response)

        @StringRes
        fun <T : Parcelable> getSubtitleRes(request: BasePlacesApiRequest<T>) =
            ApiRequest.ApiRequestDefaults.getSubtitleRes(request)

        // Returns 60,000 ms, one minute, whatever the request.
        fun <T : Parcelable> getCacheTimeoutMs(request: BasePlacesApiRequest<T>) =
            60_000

        fun <T : Parcelable> isCacheEnabled(request: BasePlacesApiRequest<T>) =
            ApiRequest.ApiRequestDefaults.isCacheEnabled(request)

    }
}
