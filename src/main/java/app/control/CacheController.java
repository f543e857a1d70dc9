package app.control;

/**
 * Tells whether the cache may be active, and tells its listener when that changes.
 */
public interface CacheController {

    boolean isActive();

    /** Stops watching; the listener hears nothing after this. */
    void shutdown();

    interface CacheStateListener {
        void onCacheStateChanged(boolean value);
    }
}
