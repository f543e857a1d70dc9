/*
 * Runs one geocoder request on the caller's thread and turns each kind of failure into either a
 * null result or a response built on the spot, recording an error reason alongside. While
 * execute() runs, it keeps the running thread in a shared field so that cancel(), called from
 * another thread, can interrupt it. The start time and error reason are reset on every run and can
 * be read afterwards through the spec's getters.
 */
package spec

import android.os.Parcelable
import androidx.annotation.WorkerThread
import app.util.Logger2
import com.squareup.moshi.JsonDataException
import errors.ApiException
import io.minovo.mobile.api.ApiRequest
import io.minovo.mobile.api.ResourceManager
import io.minovo.mobile.api.exceptions.RequestNotReadyException
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.places.request.base.BasePlacesApiRequest
import java.io.IOException
import retrofit2.HttpException

/**
 * Loads a geocoder request: runs its fetchTransitResponse() on the calling worker thread, like
 * BkkRequestRunner does for the query server requests.
 */
class PlacesRequestSpec<T : Parcelable>(
        private val request: BasePlacesApiRequest<T>
) : ApiRequest.ApiRequestSpec<TransitEntryWithReferences<T>> {

    /**
     * Volatile so that cancel() on another thread sees the thread set by execute(); it is null
     * whenever no fetch is running.
     */
    @Volatile
    private var worker: Thread? = null

    private var startTime: Long? = null

    /**
     * Null on success and for IO and not-ready failures; it holds the HTTP status as text, or a
     * fixed label for parse and invalid-response failures.
     */
    private var errorReason: String? = null

    override fun getErrorReason(): String? = errorReason

    override fun getStartTime(): Long? = startTime

    /**
     * Transport failures give null, so the task reports a failure without a response; a reply the
     * app cannot read gives a fake response, as in BkkRequestRunner.
     */
    @WorkerThread
    override fun execute(): TransitResponse<TransitEntryWithReferences<T>>? {
        // These are reset at the start of each run so that values from an earlier run are not
        // reported for this one.
        startTime = System.currentTimeMillis()
        errorReason = null
        worker = Thread.currentThread()

        Logger2.debug(ResourceManager.logTag, "Running task: $request")
        try {
            return request.fetchTransitResponse()
        } catch (e: HttpException) {
            Logger2.warn(ResourceManager.logTag, "Failed task (HTTP error): $request", e)
            // For example, an HTTP 404 gives the reason "404".
            errorReason = "" + e.code()
            return null
        } catch (e: IOException) {
            Logger2.warn(ResourceManager.logTag, "Failed task (IO error): $request", e)
            return null
        } catch (e: JsonDataException) {
            Logger2.warn(ResourceManager.logTag, "Failed task (parse error): $request", e)
            errorReason = "ParseError"
            // Unlike transport failures, an unreadable reply still yields a response object, so
            // the caller gets a result to inspect rather than null.
            return TransitResponse(4, 1666, "Parse Error", "Parse Error", System.currentTimeMillis(), null, true)
        } catch (e: ApiException) {
            Logger2.warn(ResourceManager.logTag, "Failed task (invalid api response): $request", e)
            errorReason = "InvalidResponse"
            return TransitResponse(4, 500, "OK", "OK", System.currentTimeMillis(), null, true)
        } catch (e: RequestNotReadyException) {
            Logger2.warn(ResourceManager.logTag, "Failed to parse resource:", e)
            return null
        } finally {
            // This uses the same lock as cancel(), so cancel() either interrupts while the fetch
            // is still registered or sees null and returns false.
            synchronized(this) {
                worker = null
            }
        }
    }

    /**
     * Interrupts a running fetch; returns false when none is running.
     */
    override fun cancel(): Boolean {
        synchronized(this) {
            val running = worker ?: return false
            running.interrupt()
        }
        return true
    }

    fun getRequest(): BasePlacesApiRequest<T> = request
}
