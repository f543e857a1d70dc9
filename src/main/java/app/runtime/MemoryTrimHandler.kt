/*
 * Ties a weakly held cache to system memory callbacks. It registers itself for component callbacks
 * when created, forwards trim levels to the cache, and copies controller state changes into the
 * volatile destroy flag. Whenever a callback finds the cache already collected, it calls release.
 * That unregisters the callbacks and shuts down the controller at most once.
 */
package app.runtime

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import app.cache.TrimmableCache
import app.control.CacheController
import app.control.CacheControllerFactory
import app.control.DisabledCacheController
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

internal class MemoryTrimHandler(
    cache: TrimmableCache,
    private val context: Context,
    cacheEnabled: Boolean
) : CacheController.CacheStateListener, ComponentCallbacks2 {

    val cacheRef = WeakReference(cache)
    /**
     * When caching is disabled, a DisabledCacheController is used and the cache is not touched
     * here.
     */
    private val controller: CacheController = if (cacheEnabled) {
        cache.touch()
        CacheControllerFactory.create(context, this, null)
    } else {
        DisabledCacheController()
    }

    @Volatile
    var destroy = controller.isActive()
        private set
    private val destroyed = AtomicBoolean(false)

    init {
        context.registerComponentCallbacks(this)
    }

    override fun onCacheStateChanged(value: Boolean) {
        // Once the cache has been collected there is nothing left to notify.
        cacheRef.get()?.let {
            it.touch()
            destroy = value
        } ?: release()
    }

    fun release() {
        // getAndSet lets only the first release call, from any callback or thread, unregister and
        // shut down.
        if (!destroyed.getAndSet(true)) {
            context.unregisterComponentCallbacks(this)
            controller.shutdown()
        }
    }

    override fun onConfigurationChanged(configuration: Configuration?) {
        if (cacheRef.get() == null) {
            release()
        }
    }

    /**
     * Low memory is handled as the most severe trim level.
     */
    override fun onLowMemory() {
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
    }

    override fun onTrimMemory(level: Int) {
        cacheRef.get()?.let {
            it.touch()
            it.onTrimMemory(level)
        } ?: release()
    }

}
