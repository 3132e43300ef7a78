// Stand-in for com.google.firebase.perf.FirebasePerformance (firebase-perf is not served by Maven
// Central). There is no performance backend: traces are timed in this process and logged.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor() {
    fun newTrace(traceName: String): Trace = Trace(traceName)

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance
    }
}
