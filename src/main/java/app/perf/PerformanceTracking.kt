/*
 * Runs a suspending block inside a Firebase Performance trace named by traceName and passes it a
 * PerformanceMetric bound to that trace and a tagged logger. The finally blocks stop the trace
 * even when the block throws.
 */
package app.perf

import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import com.lanvolio.app.performance.PerformanceTraceName
import kotlin.time.TimeSource
import logging.Logger2

suspend fun <T> performanceTracking(
    traceName: PerformanceTraceName,
    block: suspend (PerformanceMetric) -> T,
): T {
    val timber = Logger2.tag("FbPerf-${traceName.value}")
    val trace = Firebase.performance.newTrace(traceName.value)
    // The trace is started on both levels and stopped again when each level is left.
    trace.start()
    try {
        trace.start()
        try {
            val startedAt = TimeSource.Monotonic.markNow()
            val result = block(PerformanceMetric(trace, timber))
            // Measured with a monotonic clock, so wall-clock changes do not affect it; it is
            // logged only when the block returns normally.
            val duration = startedAt.elapsedNow()
            timber.log("Duration: $duration")
            return result
        } finally {
            trace.stop()
        }
    } finally {
        trace.stop()
    }
}
