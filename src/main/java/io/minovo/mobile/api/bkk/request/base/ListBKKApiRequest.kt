/*
 * Narrows BKK requests to those whose result is a TransitListEntryWithReferences of Parcelable
 * items. Its defaults object mirrors the single-entry one: each function calls the matching
 * BKKApiRequestDefaults function with the request unchanged. Messages, retries, loading and
 * caching therefore follow the general BKK rules.
 */
package io.minovo.mobile.api.bkk.request.base

import android.os.Parcelable
import androidx.annotation.StringRes
import io.minovo.mobile.api.ApiRequest
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse

interface ListBKKApiRequest<T : Parcelable> : BKKApiRequest<TransitListEntryWithReferences<T>> {

  // Defaults for list requests, all taken over from the BKK request defaults.
  object ListBKKApiRequestDefaults {
    @StringRes
    fun <T : Parcelable> getErrorMessageRes(request: ListBKKApiRequest<T>): Int = BKKApiRequest.BKKApiRequestDefaults.getErrorMessageRes(request)

    @StringRes
    fun <T : Parcelable> getEmptyMessageRes(request: ListBKKApiRequest<T>): Int = BKKApiRequest.BKKApiRequestDefaults.getEmptyMessageRes(request)

    @StringRes
    fun <T : Parcelable> getResponseMessageRes(request: ListBKKApiRequest<T>, response: TransitResponse<TransitListEntryWithReferences<T>>): Int = BKKApiRequest.BKKApiRequestDefaults.getResponseMessageRes(request, response)

    /**
     * Yields a BkkRequestRunner typed to the list result, built anew on each call.
     */
    fun <T : Parcelable> wrap(request: ListBKKApiRequest<T>): ApiRequest.ApiRequestSpec<TransitListEntryWithReferences<T>> = BKKApiRequest.BKKApiRequestDefaults.wrap(request)

    fun <T : Parcelable> shouldRetry(request: ListBKKApiRequest<T>): Boolean = BKKApiRequest.BKKApiRequestDefaults.shouldRetry(request)

    fun <T : Parcelable> getRetryCount(request: ListBKKApiRequest<T>): Int = BKKApiRequest.BKKApiRequestDefaults.getRetryCount(request)

    /**
     * Also false for list requests, since the BKK default ignores the request passed in.
     */
    fun <T : Parcelable> isCacheable(request: ListBKKApiRequest<T>): Boolean = BKKApiRequest.BKKApiRequestDefaults.isCacheable(request)

  }
}
