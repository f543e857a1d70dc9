package cache;

/** Base of the caches kept in the Room cache database (POIs, ticketing outlets). */
public abstract class BaseCache {
}
