// Stand-in for com.google.firebase.perf.metrics.Trace (firebase-perf is not served by Maven
// Central). It times the span from start to stop and logs it with the metrics put meanwhile.
package com.google.firebase.perf.metrics

class Trace internal constructor(private val name: String) {
    private val metrics = LinkedHashMap<String, Long>()
    private var startNanos = 0L

    fun start() {
        startNanos = System.nanoTime()
    }

    fun stop() {
        android.util.Log.d("FirebasePerf", "$name: ${(System.nanoTime() - startNanos) / 1_000_000} ms $metrics")
    }

    fun putMetric(metricName: String, value: Long) {
        metrics[metricName] = value
    }
}
