// Stand-in for com.google.android.gms.fitness.data.Value (play-services-fitness is not served by Maven Central).
package com.google.android.gms.fitness.data

class Value internal constructor(private val value: Float) {
    fun asFloat() = value
}
