package math

import kotlin.math.roundToInt

object MathUtil {
    /** Rounds half up, as Math.round does: 2.5 gives 3 and -2.5 gives -2. */
    fun round(value: Float): Int = Math.round(value)

    /** Kotlin's roundToInt: halves round up as in [round]; NaN throws. */
    fun roundToInt(value: Float): Int = value.roundToInt()

    fun roundToInt(value: Double): Int = value.roundToInt()
}
