/*
 * A TemporalUnit of fixed, exact length: adding multiplies the wrapped duration, and measuring
 * counts whole units between two temporals through a nanosecond difference.
 */
package time.duration

import org.threeten.bp.Duration
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.Temporal
import org.threeten.bp.temporal.TemporalUnit

class DurationUnit2(
    val name: String,
    private val duration: Duration
) : TemporalUnit {

    /**
     * plus(Duration) returns Temporal, so the result is cast back to the caller's type R.
     */
    override fun <R : Temporal> addTo(temporal: R, amount: Long): R = temporal.plus(duration.multipliedBy(amount)) as R

    override fun between(temporal1Inclusive: Temporal, temporal2Exclusive: Temporal): Long {
        val y = duration.toNanos()
        // Integer division truncates toward zero: with a 15-minute unit, a 40-minute span gives 2.
        // The duration must be non-zero, or this division throws.
        return temporal1Inclusive.until(temporal2Exclusive, ChronoUnit.NANOS) / y
    }

    override fun getDuration(): Duration = duration

    override fun isDateBased(): Boolean = false
    override fun isTimeBased(): Boolean = true
    override fun isDurationEstimated(): Boolean = false
    /**
     * Only temporals that support NANOS, such as LocalTime, can use this unit. LocalDate cannot.
     */
    override fun isSupportedBy(temporal: Temporal): Boolean = temporal.isSupported(ChronoUnit.NANOS)

    override fun toString(): String = name
}
