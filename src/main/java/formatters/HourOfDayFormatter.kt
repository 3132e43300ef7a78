package formatters

import formatting.LabelFormatter
import kotlin.math.roundToInt

/** Labels an hour of the day (0 to 23) as a clock time: 7 gives "07:00", 22 gives "22:00". */
class HourOfDayFormatter : LabelFormatter {
    override fun format(value: Float): String = "${(value.roundToInt() % 24).toString().padStart(2, '0')}:00"
}
