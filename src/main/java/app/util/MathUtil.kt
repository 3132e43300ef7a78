package app.util

/** Number formatting for display. */
object MathUtil {
    /** A value with one decimal, e.g. 72.5 for a weight. */
    fun formatDecimal(value: Float): String = util.formatDecimal(value)
}
