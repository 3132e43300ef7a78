/*
 * Truncates the value scaled by 10^grade and checks whether rounding it to a multiple of that
 * scale leaves it unchanged. A grade of zero or less gives false, and a grade above 8 throws.
 */
package util

import kotlin.math.roundToLong
import kotlin.math.pow

internal infix fun Double.hasAtMostDecimals(grade: Int): Boolean {
    if (grade <= 0) return false
    if (grade > 8) throw IllegalArgumentException("Invalid grade:$grade")

    val multiplier = (10.0.pow(grade)).toLong()
    val doubleX = (this * multiplier).toLong()
    return (doubleX / multiplier.toDouble()).roundToLong() * multiplier == doubleX
}
