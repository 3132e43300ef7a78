package formatters

import formatting.LabelFormatter
import kotlin.math.roundToInt

/** Labels a snore score, which is shown as a whole number: 42.4 gives "42". */
class ScoreFormatter : LabelFormatter {
    override fun format(value: Float): String = value.roundToInt().toString()
}
