package app.cache

import kotlin.properties.ReadOnlyProperty

/**
 * Holds lazily created services. Each delegate made by invoke creates its value on first access
 * and keeps it until reset(), after which the next access creates it again.
 */
class ServiceCache {
    private val values = HashMap<Any, Any?>()

    fun reset() {
        synchronized(values) {
            values.clear()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getOrCreate(key: Any, create: () -> T): T = synchronized(values) {
        if (values.containsKey(key)) values[key] as T else create().also { values[key] = it }
    }
}

fun createServiceCache(): ServiceCache = ServiceCache()

/**
 * A property delegate whose value lives in this cache.
 */
operator fun <T> ServiceCache.invoke(create: () -> T): ReadOnlyProperty<Any?, T> {
    val key = Any()
    return ReadOnlyProperty { _, _ -> getOrCreate(key, create) }
}
