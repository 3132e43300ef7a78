package formatters

import formatting.LabelFormatter
import kotlin.math.roundToInt

/** Labels a number of hours: 7 gives "7h". */
class HoursFormatter : LabelFormatter {
    override fun format(value: Float): String = "${value.roundToInt()}h"
}
