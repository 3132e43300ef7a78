/*
 * Stores byte arrays as files in a "blobs" folder of the app cache directory through DiskLruCache,
 * one value per key; read and probe failures are logged and treated as misses.
 */
package cache

import android.content.Context
import android.util.Log
import com.jakewharton.disklrucache.DiskLruCache
import java.io.File
import java.io.IOException

class DiskCache(val maxSize: Int, val context: Context) : AbstractCache() {
    /**
     * maxSize * 1024L turns the kilobyte limit into bytes, so a maxSize of 1024 allows 1048576
     * bytes.
     */
    var cache: DiskLruCache = DiskLruCache.open(File(context.cacheDir, "blobs"), 1, 1, maxSize * 1024L)
    override fun contains(key: String): Boolean =
            try {
                val snapshot = cache[key]
                // The snapshot holds open streams, so it is closed at once; only whether it exists
                // matters.
                snapshot?.close()
                snapshot != null
            } catch (t: IOException) {
                Log.e("Cache", "has", t)
                false
            }

    override fun load(key: String): ByteArray? {
        var snapshot: DiskLruCache.Snapshot? = null
        return try {
            snapshot = cache[key]
            snapshot?.getInputStream(0)?.use {
                it.readBytes()
            }
        }
        catch (t: IOException) {
            Log.e("Cache", "load", t)
            null
        }
        finally {
            snapshot?.close()
        }
    }

    @Throws(IOException::class)
    override fun save(key: String, value: ByteArray) {
        // DiskLruCache.edit returns null while another edit of the key is open, and then nothing
        // is written.
        cache.edit(key)?.apply {
            try {
                (newOutputStream(0)).use {
                    it.write(value)
                    it.flush()
                }

                cache.flush()
                commit()
            }
            catch (t: IOException) {
                // A failed write aborts the edit so no partial entry is kept, and the error is
                // only logged.
                abort()
                Log.e("Cache", "save", t)
            }
        }
    }
}
