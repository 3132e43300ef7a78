package storage

/**
 * A key-value store of strings; a missing key reads as null.
 */
interface StorageManager {
    fun getString(key: String): String?

    fun putString(key: String, value: String)
}
