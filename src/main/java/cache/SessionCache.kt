/*
 * Namespaces keys by prepending the prefix before forwarding each call to the wrapped cache.
 */
package cache

import java.io.IOException

class SessionCache(val prefix: String, val cache: Cache) : Cache {
    override fun get(key: String): ByteArray? =
            cache[prefixed(key)]

    override fun contains(key: String): Boolean =
            cache.contains(prefixed(key))

    @Throws(IOException::class)
    override fun put(key: String, value: ByteArray) =
            cache.put(prefixed(key), value)

    private fun prefixed(key: String) = "$prefix$key"
    /**
     * Builds from the wrapped cache, not this one, so session(1).session(2) uses keys like
     * "session-2-k" without nesting.
     */
    override fun session(sessionId: Long): Cache = SessionCache("session-" + sessionId.toString() + "-", cache)

}
