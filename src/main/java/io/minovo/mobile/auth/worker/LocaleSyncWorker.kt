/*
 * Pushes the user's chosen locale to the Keycloak user-attributes endpoint as deferred WorkManager
 * work. enqueueSync stores the locale in the work's input data under a fixed key and requires a
 * connected network. doWork later reads it back and runs the network call synchronously through
 * syncUserLocale and handleResponse. A success marks the locale as synced in SessionPrefs, while
 * any API error or transport failure asks WorkManager to retry.
 */
package io.minovo.mobile.auth.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.cache.SessionPrefs
import app.remote.ApiClients
import app.util.Logger2
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import io.minovo.mobile.App
import io.minovo.openapi.clients.common.infrastructure.Serializer
import io.minovo.openapi.clients.common.model.KeycloakErrorResponse
import io.minovo.openapi.clients.keycloak.models.UserAttributes
import io.minovo.openapi.clients.keycloak.models.UserLocale
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

/**
 * 用户语言设置同步的后台任务
 *
 * 确保网络连接正常的时候，在后台更新用户语言设置。如果之前的更新失败，系统会进行重试。
 */
class LocaleSyncWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        val locale = inputData.getString(KEY_LOCALE)

        // A missing or empty locale cannot become valid on retry, because the input data never
        // changes, so the work fails for good.
        if (locale.isNullOrEmpty()) {
            return Result.failure()
        }

        // A logged-out user gets success without any request, so nothing is retried and the synced
        // flag stays unset.
        if (!SessionPrefs.isLoggedIn()) {
            return Result.success()
        }

        val userAttributes = UserAttributes(
            UserLocale.decode(locale)
        )

        // Worker.doWork is synchronous and already runs on a WorkManager background thread, so
        // runBlocking bridges into the suspend call.
        return when (val result = runBlocking { syncUserLocale(userAttributes) }) {
            is app.remote.Result.Success -> {
                Logger2.info(TAG, "Successfully synced user locale")
                SessionPrefs.Flags.markLocaleSynced()
                Result.success()
            }
            is app.remote.Result.ApiError -> {
                // Non-2xx responses with a parsed error body retry the same way as transport
                // failures.
                Logger2.error(TAG, "Error while syncing user locale")
                Result.retry()
            }
            is app.remote.Result.ApiFailure -> {
                Logger2.error(TAG, "Error while syncing user locale", result.throwable)
                Result.retry()
            }
        }
    }

    /**
     * Turns the Keycloak call into a Result. HTTP, JSON and IO exceptions become ApiFailure,
     * including those thrown inside handleResponse.
     */
    private suspend fun syncUserLocale(userAttributes: UserAttributes): app.remote.Result<Unit, KeycloakErrorResponse> {
        return try {
            val response = withContext(Dispatchers.IO) {
                ApiClients.keycloakApi.updateUserAttributes(userAttributes)
            }
            handleResponse(response)
        } catch (e: Throwable) {
            // Cancellation is rethrown so it propagates. Any exception type not listed below also
            // escapes and makes doWork throw.
            if (e is CancellationException) {
                throw e
            } else if (e is HttpException ||
                e is JsonDataException ||
                e is JsonEncodingException ||
                e is IOException) {
                app.remote.Result.ApiFailure(e)
            } else {
                throw e
            }
        }
    }

    private fun handleResponse(response: Response<Unit>): app.remote.Result<Unit, KeycloakErrorResponse> {
        return if (response.isSuccessful) {
            // A Unit response can have a null body, for example on 204, and then Success carries
            // Unit instead.
            response.body()?.let { responseBody ->
                app.remote.Result.Success(responseBody, response.code(), response.headers())
            } ?: app.remote.Result.Success(Unit, response.code(), response.headers())
        } else {
            // Builds a new Moshi adapter on each error response.
            val errorBody = Serializer.moshiBuilder().build()
                .adapter(KeycloakErrorResponse::class.java)
                .let { adapter ->
                    val errorText = response.errorBody()?.string()
                    // A 304 without an error body is read as an empty JSON object
                    if (response.code() == 304 && errorText.isNullOrEmpty()) {
                        "{}"
                    } else {
                        errorText
                    }?.let { errorBodyString ->
                        adapter.fromJson(errorBodyString)
                    }
                } ?: throw IOException("Could not read error response")
            app.remote.Result.ApiError(errorBody, response.code(), response.headers())
        }
    }

    companion object {
        private const val TAG = "LocaleSyncWorker"

        private const val KEY_LOCALE = "locale"

        /**
         * The network constraint delays the work until the device is connected.
         */
        fun enqueueSync(locale: String) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val inputData = Data.Builder()
                .putString(KEY_LOCALE, locale)
                .build()
            val syncRequest = OneTimeWorkRequest.Builder(LocaleSyncWorker::class.java)
                .setConstraints(constraints)
                .setInputData(inputData)
                .build()
            // REPLACE cancels any pending or running "LocaleSync" work before enqueueing this one,
            // so the most recent locale is the one sent.
            WorkManager.getInstance(App.getInstance())
                .enqueueUniqueWork(
                    "LocaleSync",
                    ExistingWorkPolicy.REPLACE,
                    syncRequest
                )
        }

        /**
         * Uses the same unique name as enqueueSync, so only locale sync work is cancelled.
         */
        fun cancelSync() {
            WorkManager.getInstance(App.getInstance())
                .cancelUniqueWork("LocaleSync")
        }
    }
}
