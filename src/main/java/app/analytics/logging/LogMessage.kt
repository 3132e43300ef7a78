/*
 * Holds one log entry; dateTime defaults to the moment of construction.
 */
package app.analytics.logging

import com.segment.analytics.kotlin.core.platform.plugins.logger.LogKind
import java.util.Date

data class LogMessage(
    val kind: LogKind,
    val message: String,
    val dateTime: Date = Date()
)
