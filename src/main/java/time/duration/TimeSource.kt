package time.duration

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

interface TimeSource {

    /**
     * The current date.
     */
    fun currentDate(): LocalDateTime

    /**
     * The current time.
     */
    fun currentTime(): LocalTime

    /**
     * The current date and time.
     */
    fun currentDateTime(): LocalDate

    /**
     * SystemTimeSource returns System.currentTimeMillis(), milliseconds since the Unix epoch.
     */
    fun currentTimeMillis(): Long

}
