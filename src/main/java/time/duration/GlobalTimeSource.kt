/*
 * A single shared TimeSource that forwards every query to a delegate, which starts as
 * SystemTimeSource.
 */
package time.duration

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

object GlobalTimeSource:TimeSource {

    /**
     * Only this object can reassign the delegate, and each call reads it at the moment it is made.
     */
    private var delegate:TimeSource = SystemTimeSource

    /**
     * Returns the object itself.
     */
    val instance get() = this

    override fun currentDate(): LocalDateTime = delegate.currentDate()

    override fun currentTime(): LocalTime = delegate.currentTime()

    override fun currentDateTime(): LocalDate = delegate.currentDateTime()

    override fun currentTimeMillis(): Long = delegate.currentTimeMillis()
}
