package adapters

import com.lanvolio.app.service.ErrorLog

/**
 * The detector's log, in the app's log.
 */
class DefaultLogger {
    fun log(message: String) {
        ErrorLog.info("Detector", message)
    }
}
