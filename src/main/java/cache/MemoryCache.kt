/*
 * Weighs each entry by its byte length, so maxSize bounds the total bytes held.
 */
package cache

import android.util.LruCache

class MemoryCache(maxSize: Int) : LruCache<String, ByteArray>(maxSize) {
    override fun sizeOf(key: String?, value: ByteArray?): Int = value?.size ?: 0
}
