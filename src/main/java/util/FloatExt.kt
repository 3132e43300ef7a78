/*
 * Numeric helpers for ceiling and floor to Int, fixed-decimal text, rounding to a multiple of a
 * base, and division that falls back on a zero or non-finite denominator.
 */
package util

import kotlin.math.roundToInt
import kotlin.math.sign
import java.util.Locale
import kotlin.math.absoluteValue
import kotlin.math.ceil
import kotlin.math.floor

internal fun Float.ceilToInt(): Int {
    return ceil(this).toInt()
}

/**
 * Locale.UK keeps a dot as the decimal separator whatever the device locale, so
 * 3.14159f.formatDecimals(2) gives "3.14".
 */
internal fun Float.formatDecimals(howMany: Int): String = String.format(Locale.UK, "%.${howMany}f", this)

internal fun Float.floorToInt(): Int {
    return floor(this).toInt()
}

internal fun Float.f1(): String {
    return formatDecimals(1)
}

internal fun Float.f2(): String {
    return formatDecimals(2)
}

internal fun Long.roundToMultiple(base: Long): Long {
    val b = base.absoluteValue
    // Rounds the magnitude and then restores the sign: -17 with base 5 gives 17/5 = 3.4, which
    // rounds to 3, then 15, then -15.
    return ((this.absoluteValue.toDouble() / b).roundToInt().toLong() * b) * this.sign
}

internal fun Float.roundToMultipleInt(base: Int): Int {
    val b = base.absoluteValue
    // Rounding here works on the signed value: 7.4f with base 5 gives 1.48, which rounds to 1,
    // then 5.
    return (this / b).roundToInt() * b
}

internal fun Float.safeDivide(denominator: Float, fallback: Float = 0f): Float {
    return when {
        denominator == 0f -> fallback
        // Any finite nonzero denominator divides. An infinite or NaN denominator fails this test
        // and returns the fallback.
        denominator.absoluteValue <= Float.MAX_VALUE -> this / denominator
        else -> fallback
    }
}

/** A value with one decimal, as [f1] writes it. */
fun formatDecimal(value: Float): String = value.f1()
