package app.chart

import androidx.compose.ui.graphics.Color

/**
 * A data class representing the bars of a bar chart.
 */
data class BreathBarChartData(
    val topLeft: Bar,
    val bottomLeft: Bar,
    val right: Bar
) {
    /**
     * Each bar carries its own value and both of its colors.
     */
    data class Bar(
        val value: Float,
        val backgroundColor: Color,
        val valueColor: Color
    )
}
