/*
 * Pairs a list of dial values with the text shown for them.
 */
package app.chart

data class BreathFlowDialData(
    val values: List<Float>,
    val formattedValue: String
) {
    companion object {
        val EMPTY = BreathFlowDialData(listOf(0f, 0f, 0f), "")
    }
}
