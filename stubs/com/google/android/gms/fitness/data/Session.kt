// Stand-in for com.google.android.gms.fitness.data.Session (play-services-fitness is not served by Maven Central).
package com.google.android.gms.fitness.data

import java.util.concurrent.TimeUnit

/**
 * Times are kept and read in milliseconds as startTimeMillis and endTimeMillis, where Google Fit's
 * Session gives them through getStartTime and getEndTime with a TimeUnit.
 */
class Session private constructor(
    val name: String?, val identifier: String?, val description: String?,
    val startTimeMillis: Long, val endTimeMillis: Long, val activity: String?,
) {
    class Builder {
        private var name: String? = null
        private var identifier: String? = null
        private var description: String? = null
        private var start = 0L
        private var end = 0L
        private var activity: String? = null

        fun setName(name: String) = apply { this.name = name }
        fun setIdentifier(identifier: String) = apply { this.identifier = identifier }
        fun setDescription(description: String) = apply { this.description = description }
        fun setStartTime(time: Long, unit: TimeUnit) = apply { start = unit.toMillis(time) }
        fun setEndTime(time: Long, unit: TimeUnit) = apply { end = unit.toMillis(time) }
        fun setActivity(activity: String) = apply { this.activity = activity }

        fun build(): Session {
            check(start > 0) { "Start time should be specified." }
            check(end == 0L || end >= start) { "End time should be later than start time." }
            return Session(name, identifier, description, start, end, activity)
        }
    }
}
