package time.duration

import g80.d_2
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.a_2
import org.threeten.bp.temporal.i_2

class DurationUnit2(
    val name: String,
    private val duration: d_2
) : i_2 {

    override fun <R : a_2> addTo(temporal: R, amount: Long): R = temporal.h(duration.j(amount)) as R

    override fun between(temporal1Inclusive: a_2, temporal2Exclusive: a_2): Long {
        // The span is taken in ChronoUnit.NANOS and divided by duration.y(); Long division drops
        // any partial unit.
        val y = duration.y()
        return temporal1Inclusive.g(temporal2Exclusive, ChronoUnit.NANOS) / y
    }

    override fun getDuration(): d_2 = duration

    /**
     * Always reported as time-based, whatever the duration's length.
     */
    override fun isDateBased(): Boolean = false

    override fun toString(): String = name
}
