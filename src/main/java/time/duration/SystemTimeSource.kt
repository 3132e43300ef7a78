package time.duration

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

/**
 * Answers each TimeSource query from the system clock in the default time zone, reading the clock
 * anew on every call.
 */
object SystemTimeSource : TimeSource {

    override fun currentDate(): LocalDateTime = LocalDateTime.now()

    override fun currentTime(): LocalTime = LocalTime.now()

    override fun currentDateTime(): LocalDate = LocalDate.now()

    override fun currentTimeMillis(): Long = System.currentTimeMillis()

}
