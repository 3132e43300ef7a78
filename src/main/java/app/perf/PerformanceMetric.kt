/*
 * Writes each named metric value to the wrapped Firebase trace and logs that name and value.
 */
package app.perf

import com.google.firebase.perf.metrics.Trace
import logging.Logger2

class PerformanceMetric(
    private val trace: Trace,
    private val timber: Logger2.Tree,
) {
    fun recordMetric(metricName: String, value: Long) {
        trace.putMetric(metricName, value)
        timber.log("Metric: $metricName = $value")
    }
}
