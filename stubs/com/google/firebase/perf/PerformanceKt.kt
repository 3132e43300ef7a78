// Stand-in for firebase-perf's Kotlin extension Firebase.performance (firebase-perf is not served by
// Maven Central): the one FirebasePerformance instance.
package com.google.firebase.perf

import com.google.firebase.Firebase

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()
