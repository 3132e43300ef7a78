package app.time.units

import g80.d_2
import g80.h_2
import util.floorToInt

interface TimeUnitConversions {
    /**
     * This uses float division, so the fraction survives until toLocalTime floors it, e.g. a ratio
     * of 7.8 becomes 7.
     */
    fun h_2.ratioIn(other: d_2): Float = X() / other.secondsf

    // Snaps this time to a whole number of baseUnit steps.
    fun h_2.toLocalTime(baseUnit: d_2): h_2 =
        (floorToInt(ratioIn(baseUnit)) * baseUnit.i()).toLocalTimeOfSeconds()

    companion object TimeUnitConverter : TimeUnitConversions {
        private val oneSecond: d_2 = d_2.k(1)

        private val d_2.secondsf: Float
            get() = i().toFloat()

        private fun Long.toLocalTimeOfSeconds(): h_2 = h_2.N(this % oneSecond.i())
    }
}
