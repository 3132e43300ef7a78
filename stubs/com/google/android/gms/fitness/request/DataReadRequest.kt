// Stand-in for com.google.android.gms.fitness.request.DataReadRequest (play-services-fitness is not served by Maven Central).
package com.google.android.gms.fitness.request

import com.google.android.gms.fitness.data.DataType
import java.util.concurrent.TimeUnit

/**
 * Times are read in milliseconds, not through Google Fit's getStartTime and getEndTime with a
 * TimeUnit, and the builder has no bucketing or aggregation.
 */
class DataReadRequest private constructor(
    val dataTypes: List<DataType>, val startTimeMillis: Long, val endTimeMillis: Long, val limit: Int,
) {
    class Builder {
        private val types = mutableListOf<DataType>()
        private var start = 0L
        private var end = 0L
        private var limit = 0

        fun read(dataType: DataType) = apply { types.add(dataType) }

        fun setTimeRange(start: Long, end: Long, unit: TimeUnit) = apply {
            this.start = unit.toMillis(start)
            this.end = unit.toMillis(end)
        }

        fun setLimit(limit: Int) = apply { this.limit = limit }

        fun build(): DataReadRequest {
            check(types.isNotEmpty()) { "Must add at least one data source." }
            check(start in 1..end) { "Invalid start time: $start" }
            return DataReadRequest(types.toList(), start, end, limit)
        }
    }
}
