/*
 * Refreshes the signed-in user through AuthStateRepository and runs
 * FirestoreHelper.cleanUpCustomTags only when a user is present. It keeps no counters, so getStats
 * is empty and hasItems is always false.
 */
package app.tasks

import app.firestore.FirestoreHelper
import com.lanvolio.app.repository.AuthStateRepository
import org.koin.core.component.get
import timber.log.Timber

class FixCustomTagUuidsTask : AbstractTask() {

    override suspend fun execute() {
        Timber.tag(TAG).d("Starting...")

        val firebaseHelper: FirestoreHelper = get()

        val userResult: AuthStateRepository = get()
        val user = userResult.refreshUser()

        // With no user the task ends without calling Firestore and without logging.
        if (user.hasUser) {
            firebaseHelper.cleanUpCustomTags()
        }
    }

    override fun getStats(): List<TaskStat> {
        return emptyList()
    }

    override fun hasItems(): Boolean {
        return false
    }

    override fun name() = "Fix-Custom-Tag-UUIDs"

    companion object {
        private const val TAG = "UpdateUUIDAndReuploadCustomTagsToFirebase"
    }
}
