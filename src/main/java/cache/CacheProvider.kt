/*
 * Delegates to CacheFactory, returning the same memory-over-disk tiered cache.
 */
package cache

import android.content.Context

object CacheProvider
{
    fun create(context: Context, maxSizeMemory: Int, maxSizeDisk: Int): Cache = CacheFactory.create(context, maxSizeMemory, maxSizeDisk)
}
