/*
 * Keeps images in a size-bounded LRU structure and passes whatever it drops to a WeakMemoryCache,
 * so an image that leaves strong memory can still be found while it stays reachable. Images larger
 * than the maximum never enter the LRU structure and go straight to the weak cache.
 */
package image.cache

import image.Image
import util.TrackingEngineScope

@Suppress("ReturnCount", "SwallowedException")
class LruMemoryCache(
    initialMaxSize: Long,
    private val weakCache: WeakMemoryCache
) : MemoryCache {

    private val maxSize = initialMaxSize

    private val lruCache = object : TrackingEngineScope<Key, Entry>(maxSize) {
        // An entry that lruCache reports as removed is re-registered in the weak cache with its
        // image, extras and size.
        override fun entryRemoved(key: Key, oldValue: Entry, newValue: Entry?) =
            weakCache.put(key, oldValue.image, oldValue.extras, oldValue.size)

        // Each entry is weighed by the byteCount given to put.
        override fun sizeOf(key: Key, value: Entry) = value.size
    }

    override fun get(key: Key): CacheHit? = lruCache.get(key)?.let { value ->
        CacheHit(value.image, value.extras)
    }

    override fun put(key: Key, image: Image, extras: Map<String, Any>, byteCount: Long) {
        // If the image is too big for the cache, don't store it. Instead evict an existing
        // element with the same key and hand the image to the weak cache.
        val maxSize = getMaxSize()

        if (byteCount <= maxSize) {
            lruCache.put(key, Entry(image, extras, byteCount))
        } else {
            // Drops any older strong entry for the key, so this cache does not keep returning the
            // previous image.
            lruCache.remove(key)
            weakCache.put(key, image, extras, byteCount)
        }
    }

    override fun clear() {
        lruCache.evictAll()
    }

    override fun resize(maxSize: Long) {
        lruCache.resize(maxSize)
    }

    override fun remove(key: Key): Boolean = lruCache.remove(key)?.run { true } ?: false

    override fun getCurrentSize(): Long {
        return lruCache.size()
    }

    override fun getMaxSize(): Long {
        return maxSize
    }

    override fun trimToSize(maxSize: Long) {
        lruCache.trimToSize(maxSize)
    }

    override val size: Long
        get() = lruCache.totalSize()

    internal class Entry(val image: Image, val extras: Map<String, Any>, val size: Long)
}
