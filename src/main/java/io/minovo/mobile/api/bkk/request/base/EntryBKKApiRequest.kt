/*
 * Narrows BKK requests to those whose result is a TransitEntryWithReferences around one Parcelable
 * value. Its defaults object only forwards each call to BKKApiRequestDefaults, which accepts the
 * request because it is a BKKApiRequest of that entry type. Any change to the BKK defaults
 * therefore reaches single-entry requests too.
 */
package io.minovo.mobile.api.bkk.request.base

import android.os.Parcelable
import androidx.annotation.StringRes
import io.minovo.mobile.api.ApiRequest
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse

interface EntryBKKApiRequest<T : Parcelable> : BKKApiRequest<TransitEntryWithReferences<T>> {

  // Defaults for single-entry requests, all taken over from the BKK request defaults.
  object EntryBKKApiRequestDefaults {
    @StringRes
    fun <T : Parcelable> getErrorMessageRes(request: EntryBKKApiRequest<T>): Int = BKKApiRequest.BKKApiRequestDefaults.getErrorMessageRes(request)

    @StringRes
    fun <T : Parcelable> getEmptyMessageRes(request: EntryBKKApiRequest<T>): Int = BKKApiRequest.BKKApiRequestDefaults.getEmptyMessageRes(request)

    @StringRes
    fun <T : Parcelable> getResponseMessageRes(request: EntryBKKApiRequest<T>, response: TransitResponse<TransitEntryWithReferences<T>>): Int = BKKApiRequest.BKKApiRequestDefaults.getResponseMessageRes(request, response)

    /**
     * Loading goes through the same BkkRequestRunner as other BKK requests, while the result type
     * stays TransitEntryWithReferences of T.
     */
    fun <T : Parcelable> wrap(request: EntryBKKApiRequest<T>): ApiRequest.ApiRequestSpec<TransitEntryWithReferences<T>> = BKKApiRequest.BKKApiRequestDefaults.wrap(request)

    fun <T : Parcelable> shouldRetry(request: EntryBKKApiRequest<T>): Boolean = BKKApiRequest.BKKApiRequestDefaults.shouldRetry(request)

    fun <T : Parcelable> getRetryCount(request: EntryBKKApiRequest<T>): Int = BKKApiRequest.BKKApiRequestDefaults.getRetryCount(request)

    /**
     * Returns false, because the BKK default does not look at the request.
     */
    fun <T : Parcelable> isCacheable(request: EntryBKKApiRequest<T>): Boolean = BKKApiRequest.BKKApiRequestDefaults.isCacheable(request)

  }
}
