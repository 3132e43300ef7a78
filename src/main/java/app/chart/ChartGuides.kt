/*
 * Pairs fill paths with horizontal line levels, which default to five levels at 1/6 through 5/6;
 * both presets carry no paths.
 */
package app.chart

import chart2.PathFill

class ChartGuides(
    val paths: List<PathFill>,
    val horizontalLines: List<Float> = gridLevels
) {
    companion object {
        // Five evenly spaced levels strictly between 0 and 1
        private val gridLevels = (1..5).map { it / 6f }
        val empty: ChartGuides = ChartGuides(emptyList(), emptyList())
        val gridOnly: ChartGuides = ChartGuides(emptyList(), gridLevels)
    }
}
