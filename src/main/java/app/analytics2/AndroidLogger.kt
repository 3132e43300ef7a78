/*
 * Sends analytics log messages to Android's Log under the tag AndroidLog, mapping the error,
 * warning and debug kinds to Log.e, Log.w and Log.d.
 */
package app.analytics2

import android.util.Log
import app.analytics.logging.LogMessage
import app.analytics.logging.LogSink
import com.segment.analytics.kotlin.core.platform.plugins.logger.LogKind

internal class AndroidLogger : LogSink {
    override fun write(log: LogMessage) {
        when (log.kind) {
            LogKind.ERROR -> Log.e("AndroidLog", "message=${log.message}")
            LogKind.WARNING -> Log.w("AndroidLog", "message=${log.message}")
            LogKind.DEBUG -> Log.d("AndroidLog", "message=${log.message}")
        }
    }
}
