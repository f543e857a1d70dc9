package io.minovo.mobile.api

import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import app.util.NetworkUtils
import io.minovo.mobile.App
import io.minovo.mobile.api.model.bkk.TransitEntityWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.tbusz.R

/**
 * A request that ResourceManager registers and loads. Equal requests share one load, so every
 * request implements equals/hashCode over its parameters, and it travels in Messages as a
 * Parcelable.
 */
interface ApiRequest<T : TransitEntityWithReferences<*>> : Parcelable {

    /**
     * ResourceManager drops a request that is not valid instead of loading it.
     */
    val isValid: Boolean get() = true

    fun isEnabled(): Boolean = true

    /**
     * The loader that runs this request on an ApiTask: BkkRequestRunner for query server requests,
     * PlacesRequestSpec for geocoder requests.
     */
    fun createLoader(): ApiRequestSpec<T>

    /**
     * Milliseconds after which ResourceManager reloads the data; 0 or less loads only once.
     */
    fun getReloadTime(): Int = 0

    /**
     * The endpoint's path on its server, which also names the request in status keys and logs.
     */
    fun getEndpointName(): String

    fun getAnalyticsName(): String = getEndpointName()

    /**
     * The message shown when the request brought no response.
     */
    @StringRes
    fun getErrorMessageRes(): Int = ApiRequestDefaults.getErrorMessageRes(this)

    /**
     * The message shown when a response carries a status that has no message of its own.
     */
    @StringRes
    fun getCatchAllErrorRes(): Int = getErrorMessageRes()

    /**
     * The message for a failed load: no connection, no response, or an error response.
     */
    @StringRes
    fun getErrorMessageRes(response: TransitResponse<T>?): Int = ApiRequestDefaults.getErrorRes(this, response)

    @StringRes
    fun getEmptyMessageRes(): Int = ApiRequestDefaults.getEmptyMessageRes(this)

    @StringRes
    fun getTitleRes(): Int = ApiRequestDefaults.getTitleRes(this)

    @StringRes
    fun getSubtitleRes(): Int = ApiRequestDefaults.getSubtitleRes(this)

    fun shouldRetry(): Boolean = ApiRequestDefaults.shouldRetry(this)

    fun getRetryCount(): Int = 0

    fun getCacheTimeoutMs(): Int = 0

    fun isCacheEnabled(): Boolean = ApiRequestDefaults.isCacheEnabled(this)

    fun requiresLogin(): Boolean = false

    fun isLocalOnly(): Boolean = false

    fun getFormat(): String? = null

    /**
     * The most results the request asks for; -1 leaves it to the server.
     */
    fun getMaxResults(): Int = -1

    /**
     * Loads one request: execute() runs it on the calling (worker) thread and returns its response,
     * or null when it failed without one; getErrorReason() tells why.
     */
    interface ApiRequestSpec<T : TransitEntityWithReferences<*>> {
        @WorkerThread
        fun execute(): TransitResponse<T>?

        fun cancel(): Boolean

        fun getErrorReason(): String?

        fun getStartTime(): Long?

        /**
         * An uninterruptible load is left to finish when its entry is cancelled.
         */
        fun isUninterruptible(): Boolean = false
    }

    // Shared default behaviour of all requests; the request kinds' defaults delegate to it.
    object ApiRequestDefaults {
        @StringRes
        fun getErrorMessageRes(request: ApiRequest<*>): Int =
            if (NetworkUtils.isConnected(App.getInstance())) R.string.api_error_general_no_response else R.string.api_error_general_no_internet

        /**
         * Without a connection the no-internet message wins; a missing response gives the
         * request's error message, and an error response its catch-all message.
         */
        @StringRes
        fun <T : TransitEntityWithReferences<*>> getErrorRes(request: ApiRequest<T>, response: TransitResponse<T>?): Int = when {
            !NetworkUtils.isConnected(App.getInstance()) -> R.string.api_error_general_no_internet
            response == null -> request.getErrorMessageRes()
            else -> request.getCatchAllErrorRes()
        }

        @StringRes
        fun <T : TransitEntityWithReferences<*>> getResponseMessageRes(request: ApiRequest<T>, response: TransitResponse<T>?): Int = getErrorRes(request, response)

        /**
         * 0: the request has no empty-list message, title or subtitle of its own.
         */
        @StringRes
        fun getEmptyMessageRes(request: ApiRequest<*>): Int = 0

        @StringRes
        fun getTitleRes(request: ApiRequest<*>): Int = 0

        @StringRes
        fun getSubtitleRes(request: ApiRequest<*>): Int = 0

        fun shouldRetry(request: ApiRequest<*>): Boolean = request.getRetryCount() > 0

        fun getRetryCount(request: ApiRequest<*>): Int = request.getRetryCount()

        fun isCacheEnabled(request: ApiRequest<*>): Boolean = request.getCacheTimeoutMs() > 0
    }
}
