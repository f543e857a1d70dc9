package io.minovo.mobile.auth.worker

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.cache.SessionPrefs
import app.favorites.storage.FavoritesManager
import app.remote.ApiClients
import app.util.DateGeoUtils
import app.util.Logger2
import com.google.android.gms.maps.model.LatLng
import io.minovo.mobile.App
import io.minovo.mobile.favorites.FavoriteItem
import io.minovo.mobile.favorites.PlaceFavoriteItem
import io.minovo.mobile.favorites.RouteFavoriteItem
import io.minovo.mobile.favorites.StopFavoriteItem
import io.minovo.openapi.clients.userapi.models.AddressType
import io.minovo.openapi.clients.userapi.models.SaveFavoritesCommand
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.runBlocking
import retrofit2.HttpException
import retrofit2.Response
import io.minovo.openapi.clients.userapi.models.FavoriteItem as RemoteItem
import io.minovo.openapi.clients.userapi.models.PlaceFavoriteItem as RemotePlace
import io.minovo.openapi.clients.userapi.models.RouteFavoriteItem as RemoteRoute
import io.minovo.openapi.clients.userapi.models.StopFavoriteItem as RemoteStop

/**
 * Syncs the signed-in user's favourite stops, routes and places with the user API (the bearer
 * token is added by the API client). A download makes the server's list the local one, an upload
 * sends the local list, and a smart sync (after sign-in) keeps both: the server's items plus the
 * local ones it lacks, stored locally and uploaded. Nothing is synced unless the session is logged
 * in. Items are matched by the local uuid, which is the server's item id.
 */
class FavoriteSyncWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        val mode = inputData.getString(KEY_MODE) ?: return Result.failure()

        // Logged out means there is nothing to sync, so the work ends without retrying.
        if (!SessionPrefs.isLoggedIn()) {
            return Result.success()
        }

        return try {
            runBlocking {
                when (mode) {
                    MODE_DOWNLOAD -> download(keepLocalOnly = false)
                    MODE_UPLOAD -> upload(FavoritesManager.getInstance().getItems(true).mapNotNull(::toRemote))
                    MODE_SMART -> download(keepLocalOnly = true)
                    else -> Result.failure()
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            Logger2.warn(TAG, "Favorites sync failed, will retry", e)
            Result.retry()
        } catch (e: HttpException) {
            Logger2.warn(TAG, "Favorites sync failed, will retry", e)
            Result.retry()
        }
    }

    private suspend fun download(keepLocalOnly: Boolean): Result {
        val response = ApiClients.userApi.getFavorites()
        val remote = response.body()?.list ?: return failed(response)
        val local = FavoritesManager.getInstance().getItems(true).filter { toRemote(it) != null }

        val merged = remote.mapNotNull { item ->
            local.find { it.uuid == item.id }?.apply { item.displayName?.let { displayName = it } } ?: toLocal(item)
        }.toMutableList()
        if (keepLocalOnly) {
            merged += local.filter { item -> remote.none { it.id == item.uuid } }
        }

        // FavoritesManager notifies the screens, so the list is replaced on the main thread.
        Handler(Looper.getMainLooper()).post {
            FavoritesManager.getInstance().replaceFavorites(merged, SYNCED_TYPES, false)
        }
        return if (keepLocalOnly) upload(merged.mapNotNull(::toRemote)) else Result.success()
    }

    private suspend fun upload(items: List<RemoteItem>): Result {
        val response = ApiClients.userApi.saveFavorites(SaveFavoritesCommand(items))
        return if (response.isSuccessful) Result.success() else failed(response)
    }

    // Server errors are retried; a refused request (such as an expired sign-in) is not.
    private fun failed(response: Response<*>): Result {
        Logger2.warn(TAG, "Favorites sync refused: HTTP " + response.code())
        return if (response.code() >= 500) Result.retry() else Result.failure()
    }

    companion object {
        private const val TAG = "FavoriteSyncWorker"

        private const val KEY_MODE = "mode"
        private const val MODE_DOWNLOAD = "download"
        private const val MODE_UPLOAD = "upload"
        private const val MODE_SMART = "smart"

        private const val WORK_NAME = "FavoriteSync"

        @JvmField
        val SYNCED_TYPES = listOf(FavoriteItem.TYPE_STOP, FavoriteItem.TYPE_ROUTE, FavoriteItem.TYPE_PLACE)

        // A pending sync of any kind already brings the server's state, so a download is not
        // queued twice.
        @JvmStatic
        fun scheduleDownload() = enqueue(MODE_DOWNLOAD, ExistingWorkPolicy.KEEP)

        // The newest local list wins over any sync still pending.
        @JvmStatic
        fun scheduleUpload() = enqueue(MODE_UPLOAD, ExistingWorkPolicy.REPLACE)

        @JvmStatic
        fun scheduleSmartSync() = enqueue(MODE_SMART, ExistingWorkPolicy.REPLACE)

        @JvmStatic
        fun cancelAllSync() {
            WorkManager.getInstance(App.getInstance()).cancelUniqueWork(WORK_NAME)
        }

        private fun enqueue(mode: String, policy: ExistingWorkPolicy) {
            val request = OneTimeWorkRequest.Builder(FavoriteSyncWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(Data.Builder().putString(KEY_MODE, mode).build())
                .build()
            WorkManager.getInstance(App.getInstance()).enqueueUniqueWork(WORK_NAME, policy, request)
        }

        private fun toRemote(item: FavoriteItem): RemoteItem? = when (item) {
            is StopFavoriteItem -> RemoteStop(item.uuid, item.stopId, item.displayName)
            is PlaceFavoriteItem -> RemotePlace(item.uuid, item.coords.latitude.toFloat(), item.coords.longitude.toFloat(),
                AddressType.OTHER, item.displayName, item.placeId)
            is RouteFavoriteItem -> RemoteRoute(item.uuid, item.routeId, item.displayName)
            else -> null
        }

        // The server keeps only ids and names: stops and routes get their details when the
        // favourites are next validated against the transit data.
        private fun toLocal(item: RemoteItem): FavoriteItem? = when (item) {
            is RemoteStop -> StopFavoriteItem(0, item.displayName ?: item.stopId, item.displayName ?: item.stopId,
                LatLng(0.0, 0.0), item.stopId, "", null, null, null)
            is RemotePlace -> LatLng(item.latitude.toDouble(), item.longitude.toDouble()).let { coords ->
                PlaceFavoriteItem(item.displayName ?: DateGeoUtils.formatLatLng(coords), coords, item.placeId)
            }
            is RemoteRoute -> RouteFavoriteItem(0, item.displayName ?: item.routeId, item.displayName ?: item.routeId,
                item.routeId, null, null, null, 0, 0, 0, null)
            else -> null
        }?.apply { uuid = item.id }
    }
}
