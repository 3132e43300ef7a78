/*
 * Detector result; empty marks no detection with -100 in every field.
 */
package app.breath

data class BreathValues(var strength: Float, val period: Double, val sd: Double, val band: Int) {
    companion object {
        const val defaultBands = 8
        val empty = BreathValues(-100f, -100.0, -100.0, -100)
    }
}
