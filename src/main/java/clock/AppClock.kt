package clock

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import time.duration.GlobalTimeSource

/** The app's wall clock: the global time source's time, in milliseconds or as a date-time in the device's zone. */
object AppClock {
    fun currentTimeMillis(): Long = GlobalTimeSource.currentTimeMillis()

    fun now(): ZonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(currentTimeMillis()), ZoneId.systemDefault())
}
