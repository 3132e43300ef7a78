/*
 * Wraps a message and kind in a LogMessage and hands it to the Segment companion's logger,
 * filtering only DEBUG messages.
 */
package app.analytics.logging

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.platform.plugins.logger.LogKind

fun logFiltered(
    logging: Analytics.Companion,
    message: String,
    kind: LogKind = LogKind.ERROR
) {
    val logWriter = logging.logger
    val logMessage = LogMessage(
        kind = kind,
        message = message
    )

    when (kind) {
        LogKind.DEBUG -> {
            // When debugLogsEnabled is false, DEBUG messages are dropped; every other kind is
            // always written.
            if (logging.debugLogsEnabled) {
                logWriter.write(logMessage)
            }
        }
        else -> {
            logWriter.write(logMessage)
        }
    }
}
