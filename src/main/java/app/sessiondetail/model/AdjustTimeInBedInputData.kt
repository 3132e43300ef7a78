package app.sessiondetail.model

import g80.e_2
import g80.q_2
import g80.s_2
import time.Time

data class AdjustTimeInBedInputData(
    val sessionId: Long,
    val startEpochMillis: Long,
    val startTimeZoneOffsetSeconds: Long,
    val endEpochMillis: Long,
) {

    /**
     * Integer division drops partial seconds, so 90,999 ms apart gives 90; end before start gives
     * a negative value.
     */
    val durationSeconds = (endEpochMillis - startEpochMillis) / 1000

    private val zoneOffset: q_2 = q_2.C(startTimeZoneOffsetSeconds.toInt())

    val startTime: s_2 = s_2.O(
        /* instant = */ e_2.A(startEpochMillis),
        /* zone = */ zoneOffset,
    )

    val startMinutes = Time.of(hour = startTime.H(), minute = startTime.K())

    /**
     * Also uses the start offset, so a change of offset during the session does not show here.
     */
    val endTime: s_2 = s_2.O(
        /* instant = */ e_2.A(endEpochMillis),
        /* zone = */ zoneOffset,
    )

    val endMinutes = Time.of(hour = endTime.H(), minute = endTime.K())

    companion object {

        private val EMPTY = AdjustTimeInBedInputData(
            sessionId = 0,
            startEpochMillis = 0,
            startTimeZoneOffsetSeconds = 0,
            endEpochMillis = 0,
        )

        fun empty(): AdjustTimeInBedInputData = EMPTY
    }
}
