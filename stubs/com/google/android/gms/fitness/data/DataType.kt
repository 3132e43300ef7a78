// Stand-in for com.google.android.gms.fitness.data.DataType (play-services-fitness is not served by Maven Central).
package com.google.android.gms.fitness.data

/**
 * Only three types are defined, with no fields, unlike Google Fit's DataType.
 */
class DataType private constructor(val name: String, internal val scopeCategory: String) {
    override fun toString() = name

    companion object {
        @JvmField val TYPE_WEIGHT = DataType("com.google.weight", "body")
        @JvmField val TYPE_HEIGHT = DataType("com.google.height", "body")
        @JvmField val TYPE_SLEEP_SEGMENT = DataType("com.google.sleep.segment", "sleep")
    }
}
