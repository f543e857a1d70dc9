/*
 * Resolves transit vehicle icon bitmaps. An icon's name, colors and a size-derived scale become
 * request parameters, and their joined text is the key for an in-memory map, a PNG file in the app
 * cache directory and one registered download job. A lookup checks memory first, can fetch from
 * UiService while blocking the caller, then falls back to the stored file and finally to a bundled
 * drawable. configure sets the shared service address and starts a background preload of the
 * default icon while initialized is false, and preloadImages fetches four size and context
 * variants of each icon and waits for them all.
 */
package app.transit.icons

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.sort.RouteType
import app.util.Logger2
import io.minovo.mobile.api.model.bkk.TransitVehicleStyleIcon
import io.minovo.mobile.config.base.UrlWithAuth
import io.minovo.mobile.tbusz.R
import io.minovo.mobile.uiservice.UiService
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class UiServiceManager(
    private val ctx: Context
) : CoroutineScope {


    private val bitmapCache: ConcurrentHashMap<String, Bitmap> = ConcurrentHashMap()
    /**
     * One Job per cache key. Jobs that succeed stay registered, so a later request for that key
     * gets the finished job back and joining it returns at once.
     */
    private val downloadMap: ConcurrentHashMap<String, Job> = ConcurrentHashMap()
    /**
     * Set to true only inside initialize's coroutine, after the preload has finished.
     */
    private var initialized: Boolean = false

    /**
     * The getter builds a new SupervisorJob on every access, so each launch gets its own parent
     * and a failure in one coroutine does not cancel the others.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Default

    private fun putCachedBitmap(key: String, bitmap: Bitmap) {
        bitmapCache[key] = bitmap
    }

    /**
     * Replaces the shared companion uri and resets UiService on every call. The preload starts
     * only while initialized is still false.
     */
    fun configure(uiServiceApiUrl: UrlWithAuth) {
        uri = uiServiceApiUrl
        UiService.instance.reset()
        if (!initialized) {
            initialize()
        }
    }

    fun clearCache() {
        Logger2.info(TAG, "Clearing cache")
        UiService.instance.clear()
        val cacheDir = getStorageDir()
        if (cacheDir.canWrite() && !cacheDir.listFiles().isNullOrEmpty()) {
            // Deletes every file in the app cache directory, not only the PNGs that
            // saveBitmapToStorage writes. The memory map and download jobs are left as they are.
            cacheDir.listFiles()?.forEach { file ->
                try {
                    file.delete()
                } catch (ex: Exception) {
                    Logger2.warn(TAG, "Failed to delete file ${file.name}")
                }
            }
        }
    }

    fun buildIconParams(
        icon: TransitVehicleStyleIcon,
        isLarge: Boolean,
        isMapContext: Boolean
    ): Map<String, String> {
        // Map context is checked before content size. For example, a dimension of 48 px gives a
        // scale of "0.48".
        val sizeDimen = if (isLarge && isMapContext) {
            R.dimen.ui_widget_map_large
        } else if (isMapContext) {
            R.dimen.ui_widget_map_normal
        } else if (isLarge) {
            R.dimen.ui_widget_content_large
        } else {
            R.dimen.ui_widget_content_normal
        }

        val params: MutableMap<String, String> = mutableMapOf()
        // Null fields are left out, so they are also absent from the cache key.
        icon.name?.let { params["name"] = it }
        icon.color?.let { params["color"] = it }
        icon.secondaryColor?.let { params["secondaryColor"] = it }
        params["scale"] = (ctx.resources.getDimensionPixelSize(sizeDimen) / 100.0).toString()
        return params
    }

    private fun deleteFailedJobFromDownloadMap(cacheKey: String) {
        launch {
            // Keeps the failed job registered for 60 seconds, so downloadImageTask returns it
            // instead of retrying the key during that time.
            delay(60 * 1000L)
            downloadMap.remove(cacheKey)
        }
    }

    private suspend fun downloadImageFromService(
        cacheKey: String,
        params: Map<String, String>
    ): Bitmap? {
        try {
            val response = UiService.instance.getService().getImage(params)
            val body = response.body()?.bytes()
            // A missing or empty body returns null without caching anything.
            if (body == null || body.isEmpty()) {
                return null
            }
            val bmp = BitmapFactory.decodeByteArray(body, 0, body.size) ?: return null
            putCachedBitmap(cacheKey, bmp)
            // The bitmap is written to disk only when OkHttp served the response from the network
            // rather than its HTTP cache. The write runs in its own coroutine, so returning the
            // bitmap is not delayed.
            if (response.raw().cacheResponse == null) {
                launch {
                    saveBitmapToStorage(cacheKey, bmp)
                }
            }
            return bmp
        } catch (ex: Exception) {
            Logger2.warn("UiService", "Failed to get image '$cacheKey' from ui service", ex)
            return null
        }
    }

    private fun downloadImageTask(cacheKey: String, params: Map<String, String>): Job {
        downloadMap[cacheKey]?.let {
            return it
        }
        val asyn = launch {
            downloadImageFromService(cacheKey, params)
            // Failure is detected by whether the memory map gained the key, not by the return
            // value.
            if (getBitmapFromMemory(cacheKey) == null) {
                deleteFailedJobFromDownloadMap(cacheKey)
            }
        }
        // If another thread registered a job first, putIfAbsent returns that job. The job launched
        // here still runs, so the image is downloaded twice.
        return downloadMap.putIfAbsent(cacheKey, asyn) ?: asyn
    }

    private fun getStorageDir(): File {
        return ctx.cacheDir
    }

    private fun getDefaultBitmap(isLarge: Boolean): Bitmap {
        // Decoded again on every call. This result is never stored in the memory map.
        return BitmapFactory.decodeResource(ctx.resources, RouteType.getDrawable(isLarge))
    }

    private fun loadBitmapFromStorage(key: String): Bitmap? {
        // The file name is the raw cache key plus ".png", so it contains the key's '=' and ','
        // characters.
        val imagePath = "$key.png"
        var bmp: Bitmap? = null
        try {
            val file = File(getStorageDir(), imagePath)
            FileInputStream(file).use { inputStream ->
                bmp = BitmapFactory.decodeStream(inputStream)
            }
        } catch (fex: FileNotFoundException) {
            Logger2.info(TAG, "File '$imagePath' not found")
        } catch (ex: Exception) {
            Logger2.warn(TAG, "Failed to retrieve image from storage", ex)
        }

        return bmp
    }

    private fun getBitmapFromMemory(cacheKey: String): Bitmap? {
        return bitmapCache[cacheKey]
    }

    /**
     * Create default icon that works both on large and small size
     */
    fun createDefaultIcon(): TransitVehicleStyleIcon {
        val defaultColorHex = ctx.resources.getString(R.string.help_nearby_departures_route_color)
        val defaultTextColorHex = ctx.resources.getString(R.string.help_nearby_departures_route_text_color)
        return TransitVehicleStyleIcon(
            "bus",
            defaultColorHex,
            defaultTextColorHex
        )
    }

    /**
     * Resolve icon using cached client side only
     */
    fun getImage(icon: TransitVehicleStyleIcon, isLarge: Boolean, isMapContext: Boolean): Bitmap {
        // cloudAccess is false, so this path never downloads. It only reads memory, then the
        // stored file, then the default drawable.
        return resolveImage(icon, isLarge, isMapContext, false)
    }

    /**
     * Resolve icon using cached client side and service side
     */
    private fun resolveImage(transitVehicleStyleIcon: TransitVehicleStyleIcon, isLarge: Boolean, isMapContext: Boolean, cloudAccess: Boolean): Bitmap {
        val params = buildIconParams(transitVehicleStyleIcon, isLarge, isMapContext)
        val key = buildCacheKey(params)
        var bitmap = getBitmapFromMemory(key)
        if (bitmap == null && cloudAccess) {
            // Blocks the calling thread until the download job completes, whether it succeeded or
            // failed.
            runBlocking {
                val asyn = downloadImageTask(key, params)
                asyn.join()
            }
            bitmap = getBitmapFromMemory(key)
        }
        // Try to load bitmap from storage as a fallback if bitmap retrieval fails
        return bitmap ?: loadBitmapFromStorage(key) ?: getDefaultBitmap(isLarge)
    }

    fun buildCacheKey(params: Map<String, String>): String {
        // Each map entry prints as key=value. mutableMapOf keeps insertion order, so keys list
        // name, color, secondaryColor and scale in that order, for example "name=bus,scale=0.48".
        return params.asIterable().joinToString(",")
    }

    private fun initialize() {
        launch {
            // Only the default icon is preloaded here.
            val allIcons = listOf(createDefaultIcon())
            preloadIconsAsync(allIcons)
            initialized = true
        }
    }

    /**
     * Preload if can wait
     */
    fun preloadImages(icons: Collection<TransitVehicleStyleIcon>) {
        runBlocking {
            preloadIconsAsync(icons)
        }
    }

    /**
     * Preload every icon in small and large size, for map and content use, and wait for all downloads
     */
    private suspend fun preloadIconsAsync(icons: Collection<TransitVehicleStyleIcon>) {
        // The icons are repeated four times and the index picks the variant. With 3 icons, indices
        // 0–2 are large map, 3–5 large content, 6–8 normal map and 9–11 normal content.
        icons.asSequence().plus(icons).plus(icons).plus(icons)
            .mapIndexed { index, icon  ->
                val isLarge = index in 0 until (icons.size * 2)
                val isMapContext = index in 0 until icons.size || index in (icons.size * 2) until (icons.size * 3)
                buildIconParams(icon, isLarge, isMapContext)
            }.map { params ->
                downloadImageTask(buildCacheKey(params), params)
            }.toList().joinAll()
    }

    private fun saveBitmapToStorage(key: String, bitmap: Bitmap) {
        val imagePath = "$key.png"
        val file = File(getStorageDir(), imagePath)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        } catch (ex: Exception) {
            Logger2.warn(TAG, "Failed to write bmp to storage", ex)
        } finally {
            fos?.close()
        }
    }

    companion object{
        private const val TAG = "UiServiceManager"
        /**
         * Shared by all instances. Reading it before configure is called throws
         * UninitializedPropertyAccessException.
         */
        lateinit var uri: UrlWithAuth
    }

}
