package time.flow

import org.threeten.bp.LocalDateTime
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import app.time.zone.toEpochMillis
import time.duration.GlobalTimeSource

/**
 *
 * Consumes the nextTick callback to provide a flow of date-times.
 * nextTick is called for each item in the resulting flow, and should yield the next start time in the flow.
 * If the result of nextTick is null, the flow will halt.
 *
 *
 */
fun flowTimer(nextTick: (now: LocalDateTime) -> LocalDateTime?): Flow<LocalDateTime> = flow {
    // Cancellation ends the loop. A null from nextTick completes the flow normally.
    while (currentCoroutineContext().isActive) {
        val now = GlobalTimeSource.instance.currentDate()
        val next                    = nextTick(now) ?: return@flow
        // Measured against the same now passed to nextTick. For example, next 1500 ms after now
        // waits 1500 ms, then emits next.
        val delayBy = next.toEpochMillis() - now.toEpochMillis()

        // A next earlier than now ends the flow with IllegalArgumentException.
        require(delayBy >= 0) {
            "Invalid time, now:$now, at:$next, difference must be >= 0, it's:$delayBy"
        }

        delay(delayBy)
        emit(next)
    }
}
