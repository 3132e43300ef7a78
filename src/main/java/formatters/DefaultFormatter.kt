package formatters

import formatting.LabelFormatter
import kotlin.math.roundToInt

/** Labels a value as a whole number: 12.6 gives "13". */
class DefaultFormatter : LabelFormatter {
    override fun format(value: Float): String = value.roundToInt().toString()
}
