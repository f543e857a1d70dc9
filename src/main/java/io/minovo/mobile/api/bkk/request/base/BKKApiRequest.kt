/*
 * Defines the contract for BKK transit requests: an implementation returns a TransitResponse from
 * execute, and the interface derives its loader and cache flag from BKKApiRequestDefaults.
 * createLoader hands the request to a BkkRequestRunner through wrap. The remaining defaults pass
 * the request unchanged to the generic ApiRequest defaults.
 */
package io.minovo.mobile.api.bkk.request.base

import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import io.minovo.mobile.api.ApiRequest
import io.minovo.mobile.api.model.bkk.TransitEntityWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import api.bkk.runner.BkkRequestRunner

interface BKKApiRequest<T : TransitEntityWithReferences<*>> : ApiRequest<T> {
  /**
   * The result type is nullable, and the annotation marks the call for a background thread rather
   * than the main thread.
   */
  @WorkerThread
  fun execute(): TransitResponse<T>?

  /**
   * A request whose reply does not carry the server's clock leaves the clock offset alone.
   */
  fun ignoresServerTime(): Boolean = false

  override fun createLoader(): ApiRequest.ApiRequestSpec<T> = BKKApiRequestDefaults.wrap(this)

  override fun isCacheEnabled(): Boolean = BKKApiRequestDefaults.isCacheable(this)

  // Shared default behaviour of BKK requests; most of it is delegated to the generic request defaults.
  @Suppress("NOTHING_TO_INLINE", "UNUSED_PARAMETER")
  object BKKApiRequestDefaults {
    @StringRes
    fun <T : TransitEntityWithReferences<*>> getErrorMessageRes(request: BKKApiRequest<T>): Int = ApiRequest.ApiRequestDefaults.getErrorMessageRes(request)

    @StringRes
    fun <T : TransitEntityWithReferences<*>> getEmptyMessageRes(request: BKKApiRequest<T>): Int = ApiRequest.ApiRequestDefaults.getEmptyMessageRes(request)

    @StringRes
    fun <T : TransitEntityWithReferences<*>> getResponseMessageRes(request: BKKApiRequest<T>, response: TransitResponse<T>): Int = ApiRequest.ApiRequestDefaults.getResponseMessageRes(request, response)

    // Builds a new BkkRequestRunner around the request on every call, and createLoader returns
    // that runner as its loader.
    fun <T : TransitEntityWithReferences<*>> wrap(request: BKKApiRequest<T>): ApiRequest.ApiRequestSpec<T> = BkkRequestRunner(request)

    fun <T : TransitEntityWithReferences<*>> shouldRetry(request: BKKApiRequest<T>): Boolean = ApiRequest.ApiRequestDefaults.shouldRetry(request)

    fun <T : TransitEntityWithReferences<*>> getRetryCount(request: BKKApiRequest<T>): Int = ApiRequest.ApiRequestDefaults.getRetryCount(request)

    // Ignores its argument and returns false, so isCacheEnabled is off for every BKK request
    // unless an implementation overrides it.
    fun <T : TransitEntityWithReferences<*>> isCacheable(request: BKKApiRequest<T>): Boolean = false
  }
}
