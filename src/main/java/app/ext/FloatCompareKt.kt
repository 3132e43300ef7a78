package app.ext

import kotlin.math.roundToInt

@JvmField
val POWERS_OF_TEN = floatArrayOf(1.0f, 10.0f, 100.0f, 1000.0f, 10000.0f, 100000.0f)

fun Float.compareWithPrecision(
    other: Float,
    precision: Int,
): Int {
    // Handle edge cases first
    if (this.isNaN() || other.isNaN() || this.isInfinite() || other.isInfinite()) {
        return this.compareTo(other)
    }

    // Use the lookup table for the multiplier
    val multiplier = POWERS_OF_TEN[precision]

    // Scale and round to integer
    val scaledThis = (this * multiplier).roundToInt()
    // For example, at precision 2 the values 1.234 and 1.2349 both scale to 123 and compare equal.
    val scaledOther = (other * multiplier).roundToInt()

    // Use integer comparison
    return scaledThis.compareTo(scaledOther)
}
