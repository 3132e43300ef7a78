package image.cache

import image.Image

/**
 * Holds images under strong references by Key. Per put's contract, an image larger than the cache
 * is passed on to the weak cache.
 */
interface MemoryCache {

    /**
     * Gets an image from the memory cache.
     */
    operator fun get(key: Key): CacheHit?

    /**
     * Adds an image to the memory cache. An image larger than the cache is handed to the weak cache instead.
     */
    fun put(key: Key, image: Image, extras: Map<String, Any>, byteCount: Long)

    /**
     * Clears the cache.
     */
    fun clear()

    /**
     * Changes the size of the cache.
     */
    fun resize(maxSize: Long)

    /**
     * Removes an image from the cache.
     *
     * @return true if an entry was removed.
     */
    fun remove(key: Key): Boolean

    fun getCurrentSize(): Long

    val size: Long

    /**
     * Returns the maximum size the cache was created with.
     */
    fun getMaxSize(): Long

    fun trimToSize(maxSize: Long)
}
