package composite

import com.lanvolio.app.util.UserIdProvider
import storage.StorageManager
import java.util.UUID

/**
 * Reads from the first of its stores that holds a value and writes to all of them. The user id is
 * created once, on the first read that finds none.
 */
class CompositeStorage(private val storages: Array<StorageManager>) : StorageManager, UserIdProvider {

    override fun getString(key: String): String? = storages.firstNotNullOfOrNull { it.getString(key) }

    override fun putString(key: String, value: String) {
        storages.forEach { it.putString(key, value) }
    }

    @Synchronized
    override fun getUserId(): String {
        return getString(KEY_USER_ID) ?: UUID.randomUUID().toString().also { putString(KEY_USER_ID, it) }
    }

    companion object {
        private const val KEY_USER_ID = "user_id"
    }
}
