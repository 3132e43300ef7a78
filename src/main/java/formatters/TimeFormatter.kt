package formatters

import formatting.LabelFormatter
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Labels a duration given in seconds as hours and minutes: 5430 gives "1:30", -600 gives "-0:10".
 * Seconds are rounded to whole minutes.
 */
class TimeFormatter : LabelFormatter {
    override fun format(value: Float): String {
        val minutes = (abs(value) / 60f).roundToInt()
        val sign = if (value < 0f && minutes > 0) "-" else ""
        return "$sign${minutes / 60}:${(minutes % 60).toString().padStart(2, '0')}"
    }
}
