package formatters

import formatting.LabelFormatter
import kotlin.math.roundToInt

/** Labels a share given in percent points as a whole percentage: 12.6 gives "13%". */
class PercentFormatter : LabelFormatter {
    override fun format(value: Float): String = "${value.roundToInt()}%"
}
