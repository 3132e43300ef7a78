/*
 * Byte-array store keyed by strings; session returns a view whose keys carry a per-session prefix.
 */
package cache

import java.io.IOException

interface Cache {
    operator fun get(key: String): ByteArray?
    fun contains(key: String): Boolean

    @Throws(IOException::class)
    fun put(key: String, value: ByteArray)
    fun session(sessionId: Long): Cache = SessionCache("session-" + sessionId.toString() + "-", this)
}
