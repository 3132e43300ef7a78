package formatting

/** Turns a chart value (an axis tick or the average) into the label that is drawn for it. */
fun interface LabelFormatter {
    fun format(value: Float): String
}
