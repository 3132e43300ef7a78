package formatters

import formatting.LabelFormatter
import kotlin.math.roundToInt

/** Labels a change as a signed whole number: 3 gives "+3", -3 gives "-3" and 0 gives "0". */
class DifferenceFormatter : LabelFormatter {
    override fun format(value: Float): String {
        val rounded = value.roundToInt()
        return if (rounded > 0) "+$rounded" else rounded.toString()
    }
}
