package app.cache;

/**
 * A cache that gives memory back when the system asks (app.runtime.MemoryTrimHandler).
 */
public interface TrimmableCache {

    /** Marks the cache as still in use. */
    void touch();

    /** Frees memory for a ComponentCallbacks2 trim level. */
    void onTrimMemory(int level);
}
