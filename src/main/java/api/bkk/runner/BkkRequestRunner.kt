/*
 * Runs one BKKApiRequest synchronously on the calling worker thread by blocking on a coroutine. It
 * turns each failure into either null or a locally built TransitResponse. execute and cancel may
 * run on different threads and share job and cancelRequested: execute publishes the running task
 * in job, and cancel either cancels that task or leaves the flag for execute to apply. A real
 * response also updates the global clock offset from the server's time.
 */
package api.bkk.runner

import androidx.annotation.WorkerThread
import app.util.Analytics
import app.util.DateGeoUtils
import app.util.Logger2
import com.squareup.moshi.JsonDataException
import errors.ApiException
import io.minovo.mobile.App
import io.minovo.mobile.api.ApiRequest
import io.minovo.mobile.api.ResourceManager
import io.minovo.mobile.api.bkk.request.base.BKKApiRequest
import io.minovo.mobile.api.exceptions.RequestNotReadyException
import io.minovo.mobile.api.model.bkk.TransitEntityWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import retrofit2.HttpException

class BkkRequestRunner<T : TransitEntityWithReferences<*>>(
        private val request: BKKApiRequest<T>
) : ApiRequest.ApiRequestSpec<T> {

    /**
     * Volatile so that a cancel() call from another thread sees the task that execute publishes.
     * It is cleared in finally, so cancel() after completion returns false.
     */
    @Volatile
    @Transient
    private var job: Job? = null

    /**
     * cancel() sets this when no task exists yet. execute checks it right after publishing job, so
     * a cancel landing in that gap is not lost. execute also clears it at the start, so a cancel
     * made before execute begins is dropped.
     */
    @Volatile
    @Transient
    private var cancelRequested: Boolean = false

    private var startTime: Long? = null

    private var errorReason: String? = null

    override fun getErrorReason(): String? = errorReason

    override fun getStartTime(): Long? = startTime

    @WorkerThread
    override fun execute(): TransitResponse<T>? {
        val start = System.currentTimeMillis()

        cancelRequested = false
        startTime = start
        errorReason = null

        Logger2.debug(ResourceManager.logTag, "Running task: $request")
        return runBlocking {
            // supervisorScope keeps a failing async child from failing the whole scope, so the
            // exception surfaces through await and reaches the catch blocks below.
            return@runBlocking supervisorScope {
                try {
                    val task = async { request.execute() }
                    job = task
                    if (cancelRequested) {
                        cancelRequested = false
                        task.cancel()
                    }

                    val response = task.await()

                    job = null

                    if (response != null && !response.isFake && !request.ignoresServerTime()) {
                        // Server clock offset, taking half of the round trip as the transfer delay
                        val now = System.currentTimeMillis()
                        // Estimated server time at receipt is the server's reported time plus half
                        // the round trip. Example: start 1000, now 1400 and server time 1100 give
                        // 1300, so the offset set is 1400 minus 1300, which is 100.
                        val clockOffset = response.currentTime + (now - start) / 2
                        DateGeoUtils.setClockOffset(now - clockOffset)
                    }

                    App.getInstance().cancelResetTimer()

                    return@supervisorScope response

                } catch (e: CancellationException) {
                    // Cancellation is returned as a synthetic response with errorReason set,
                    // instead of being rethrown, so callers of execute do not receive
                    // CancellationException.
                    Logger2.debug(ResourceManager.logTag, "Canceled task: $request", e)
                    errorReason = "Canceled"
                    return@supervisorScope TransitResponse<T>(
                            4, 1337, "Canceled", "Canceled",
                            System.currentTimeMillis(), null, true
                    )
                } catch (e: HttpException) {
                    // HTTP errors return null and leave errorReason null, unlike the cancel and
                    // parse cases.
                    Logger2.warn(
                            ResourceManager.logTag, "Failed task (HTTP error): $request", e
                    )
                    return@supervisorScope null
                } catch (e: IOException) {
                    Logger2.warn(
                            ResourceManager.logTag, "Failed task (IO error): $request", e
                    )

                    // Only IO failures start the app's reset timer; a completed request cancels it
                    // above.
                    App.getInstance().startResetTimer()

                    return@supervisorScope null
                } catch (e: JsonDataException) {
                    Logger2.warn(
                            ResourceManager.logTag, "Failed task (parse error): $request", e
                    )
                    errorReason = "ParseError"

                    return@supervisorScope TransitResponse<T>(
                            4, 1666, "Parse Error", "Parse Error",
                            System.currentTimeMillis(), null, true
                    )
                } catch (e: ApiException) {
                    // Invalid API responses are logged to analytics and still answered with a
                    // synthetic response, leaving errorReason null.
                    Analytics.getInstance().logThrowable(e)
                    Logger2.warn(
                            ResourceManager.logTag, "Failed task (invalid api response): $request", e
                    )

                    return@supervisorScope TransitResponse<T>(
                            4, 500, "OK", "OK",
                            System.currentTimeMillis(), null, true
                    )
                } catch (e: RequestNotReadyException) {
                    Logger2.warn(
                            ResourceManager.logTag, "Failed to parse resource:", e
                    )
                    return@supervisorScope null
                } finally {
                    job = null
                }
            }
        }
    }

    override fun cancel(): Boolean {
        cancelRequested = true
        // Returns true only when a live task was cancelled; otherwise the flag stays set for
        // execute to pick up.
        job?.let { cancelRequested = false; it.cancel(); return true }
        return false
    }

    fun getRequest(): BKKApiRequest<T> = request
}
