/*
 * Sends tagged info, error and debug messages to Timber at the matching priority, and holds a
 * process-wide enabled flag behind a setter and a read-only getter.
 */
package billing

import timber.log.Timber

object Logger2 {
    private var enabled = false

    val isEnabled: Boolean
        get() = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun info(tag: String, message: String) {
        Timber.tag(tag).i(message)
    }

    fun error(tag: String, exception: Throwable) {
        Timber.tag(tag).e(exception)
    }

    fun debugInfo(tag: String, message: String, exception: Throwable? = null) {
        Timber.tag(tag).d(exception, message)
    }
}
