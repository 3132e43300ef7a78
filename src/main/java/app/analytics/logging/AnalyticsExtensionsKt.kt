package app.analytics.logging

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.platform.plugins.logger.LogKind

/**
 * Logs a message through the Segment client, applying the configured filter.
 *
 * This delegates directly to [logFiltered].
 */
fun Analytics.logToAnalytics(
    message: String,
    kind: LogKind = LogKind.DEBUG
) {
    // The receiver is unused; filtering reads the shared companion settings, never per-instance
    // ones.
    logFiltered(
        logging = Analytics.Companion,
        message = message,
        kind = kind
    )
}
