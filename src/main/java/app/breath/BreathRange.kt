/*
 * Breathing limits; the detector reads only maxPeriod and minPeriod, which default to 8 s and 2.4
 * s.
 */
package app.breath

sealed class BreathRange(val maxRate: Double, val minRate: Double, val maxPeriod: Double, val minPeriod: Double) {
    class DefaultBreathRange : BreathRange(25.0, 7.5, 8.0, 2.4) {
        companion object {
            val defaultRange = DefaultBreathRange()
        }
    }
}
