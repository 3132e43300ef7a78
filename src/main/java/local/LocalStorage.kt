package local

import storage.StorageManager
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps its values in memory for the life of the process.
 */
class LocalStorage : StorageManager {
    private val values = ConcurrentHashMap<String, String>()

    override fun getString(key: String): String? = values[key]

    override fun putString(key: String, value: String) {
        values[key] = value
    }
}
