/*
 * This is the chart input: per level, a list of ranges whose start and end are fractions of the
 * chart width.
 */
package com.lanvolio.app.chart

data class SnoringMiniChartData(
    val rangesByLevel: Map<Level, List<LevelRange>>
) {
    /**
     * heightFraction is the bar height as a share of the canvas height.
     */
    enum class Level(val heightFraction: Float) {
        Quiet(0.25f),
        Mild(0.5f),
        Loud(0.75f),
        Epic(1f),
    }

    data class LevelRange(
        val startFraction: Float,
        val endFraction: Float
    )

    companion object {
        val EMPTY = SnoringMiniChartData(rangesByLevel = emptyMap())
    }
}
