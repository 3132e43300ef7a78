package image.cache

import image.Image

/**
 * Holds images only through weak references. An entry stops being returned once its image is
 * otherwise unreachable and collected.
 */
interface WeakMemoryCache {

    /**
     * Gets the first still reachable cached [Image] for the [Key].
     */
    operator fun get(key: Key): CacheHit?

    /**
     * Caches a weak reference to the [Image] together with its [extras].
     */
    fun put(key: Key, image: Image, extras: Map<String, Any>, byteCount: Long)

    /**
     * Removes an image from the cache.
     */
    fun remove(key: Key): Boolean

    /**
     * Clears the cache.
     */
    fun clear()
}
