/*
 * Holds one session's time-in-bed span as epoch milliseconds plus the start's UTC offset. On
 * construction it derives the span's length in seconds and gives both ends as zoned date-times and
 * hour-minute values.
 */
package app.sessiondetail.model

import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import time.Time

data class AdjustTimeInBedInput(
    val sessionId: Long,
    val startEpochMillis: Long,
    val startTimeZoneOffsetSeconds: Long,
    val endEpochMillis: Long,
) {

    /**
     * Integer division truncates, so a 90,500 ms span gives 90, and an end before the start gives
     * a negative value.
     */
    val durationSeconds = (endEpochMillis - startEpochMillis) / 1000

    /**
     * Throws on construction if the offset lies outside ±18 hours.
     */
    private val zoneOffset: ZoneOffset = ZoneOffset.ofTotalSeconds(startTimeZoneOffsetSeconds.toInt())

    val startTime: ZonedDateTime = ZonedDateTime.ofInstant(
        /* instant = */ Instant.ofEpochMilli(startEpochMillis),
        /* zone = */ zoneOffset,
    )

    val startMinutes = Time.of(hour = startTime.hour, minute = startTime.minute)

    /**
     * Uses the start's offset, not a separate end offset.
     */
    val endTime: ZonedDateTime = ZonedDateTime.ofInstant(
        /* instant = */ Instant.ofEpochMilli(endEpochMillis),
        /* zone = */ zoneOffset,
    )

    val endMinutes = Time.of(hour = endTime.hour, minute = endTime.minute)

    companion object {

        private val EMPTY = AdjustTimeInBedInput(
            sessionId = 0,
            startEpochMillis = 0,
            startTimeZoneOffsetSeconds = 0,
            endEpochMillis = 0,
        )

        fun empty(): AdjustTimeInBedInput = EMPTY
    }
}
