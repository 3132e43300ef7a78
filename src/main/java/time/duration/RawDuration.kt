/*
 * Holds a non-negative amount of a ChronoUnit. Ordering goes by length in whole seconds, but
 * equality needs the same amount and the same unit.
 */
package time.duration

import org.threeten.bp.Duration
import org.threeten.bp.temporal.ChronoUnit

class RawDuration(
    val amount: Int,
    val unit: ChronoUnit
) : Comparable<RawDuration> {

    init {
        require(amount >= 0) {
            "Invalid amount:$amount"
        }
    }


    /**
     * Ordering and equality disagree here: P7D and P1W compare as 0 but are not equal.
     */
    override fun compareTo(other: RawDuration): Int =
        toDuration().compareTo(other.toDuration())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RawDuration) return false
        if (amount != other.amount) return false
        if (unit != other.unit) return false
        return true
    }

    /**
     * Month and year lengths are ChronoUnit's estimates, and units shorter than a second have 0
     * whole seconds, so any amount of them gives a zero Duration.
     */
    fun toDuration(): Duration =
        Duration.ofSeconds(
            amount * unit.duration.seconds
        )

    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + unit.hashCode()
        return result
    }


    /**
     * Weeks count as a quarter month each, so 6 weeks gives 1.5. Other units divide by the
     * estimated month length: 30 days gives 2592000 / 2629746, about 0.986.
     */
    fun monthsValue(): Float = when (unit) {
        ChronoUnit.WEEKS -> amount / 4f
        ChronoUnit.MONTHS -> amount.toFloat()
        ChronoUnit.YEARS -> amount * 12f
        else -> {
            toDuration().seconds.toFloat() / ChronoUnit.MONTHS.duration.seconds
        }
    }

    override fun toString(): String {
        return "RawDuration(amount=$amount, unit=$unit)"
    }

    companion object {

        /**
         * ZERO equals only RawDuration(0, MICROS), but it compares as 0 against any other zero
         * amount.
         */
        val ZERO: RawDuration =
                RawDuration(
                        amount = 0,
                        unit = ChronoUnit.MICROS
                )

        fun zero(): RawDuration = ZERO

        fun parse(value: String): RawDuration = parseRawDuration(value)
    }


}
