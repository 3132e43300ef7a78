/*
 * Routes the Cache read and write calls to load and save, which each storage layer implements.
 */
package cache

import java.io.IOException

abstract class AbstractCache : Cache {
    override fun get(key: String) = this.load(key)

    @Throws(IOException::class)
    override fun put(key: String, value: ByteArray) {
        this.save(key, value)
    }

    abstract fun load(key: String): ByteArray?

    @Throws(IOException::class)
    abstract fun save(key: String, value: ByteArray)
}
