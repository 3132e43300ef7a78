/*
 * Measures a time of day in units of a Duration and snaps it down to whole units. For example,
 * 10:30 against one hour gives 37800/3600 = 10.5, which floors to 10 and becomes 10:00.
 */
package app.time.units

import org.threeten.bp.Duration
import org.threeten.bp.LocalTime
import util.floorToInt

interface TimeUnitConversions {
    fun LocalTime.ratioIn(other: Duration): Float = toSecondOfDay() / other.secondsf

    // Snaps this time to a whole number of baseUnit steps.
    fun LocalTime.toLocalTime(baseUnit: Duration): LocalTime =
        (ratioIn(baseUnit).floorToInt() * baseUnit.seconds).toLocalTimeOfSeconds()

    companion object TimeUnitConverter : TimeUnitConversions {
        private val oneSecond: Duration = Duration.ofDays(1)

        private val Duration.secondsf: Float
            get() = seconds.toFloat()

        // Taking the value modulo one day's seconds keeps it within the range that ofSecondOfDay
        // accepts.
        private fun Long.toLocalTimeOfSeconds(): LocalTime = LocalTime.ofSecondOfDay(this % oneSecond.seconds)
    }
}
