package repository

import app.snore.models.DbChangeListener

/**
 * The app's data repository. Once started it follows the changes to the stored data: version
 * counts them, so that readers can tell whether what they hold is still current.
 */
class Repository(private val dbChangeListener: DbChangeListener) {
    @Volatile
    var version = 0
        private set

    fun start() {
        dbChangeListener.addListener { version++ }
    }
}
