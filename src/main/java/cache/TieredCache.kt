/*
 * Reads check the in-memory LRU first and fall back to the next layer; writes go to both.
 */
package cache

import java.io.IOException

class TieredCache(maxSize: Int, val next: AbstractCache) : AbstractCache() {
    val memory = MemoryCache(maxSize)
    override fun contains(key: String): Boolean = memory[key]!=null || next.contains(key)

    /**
     * A value missing from memory but found in next is copied into memory for later reads.
     */
    override fun load(key: String): ByteArray? = memory[key] ?: next.load(key)?.also {
        memory.put(key, it)
    }

    @Throws(IOException::class)
    override fun save(key: String, value: ByteArray) {
        memory.put(key, value)
        next.save(key, value)
    }
}
