/*
 * Builds a memory cache bounded in bytes over a disk cache bounded in kilobytes.
 */
package cache

import android.content.Context

object CacheFactory {
    fun create(context: Context, maxSizeMemory: Int, maxSizeDisk: Int): Cache {
        val diskCache = DiskCache(maxSizeDisk, context)
        return TieredCache(maxSizeMemory, diskCache)
    }
}
