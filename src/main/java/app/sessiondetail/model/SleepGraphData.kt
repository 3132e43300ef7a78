/*
 * Bundles the chart series, labels and legends for a sleep session graph, plus time-axis data that
 * varies with zoom scale. Each TimeData entry pairs a scale range with bottom labels and
 * background segments. Both lookups take the first entry whose range contains the scale, so
 * earlier entries win where ranges overlap. EMPTY supplies a graph with no data, for which every
 * scale lookup finds nothing.
 */
package app.sessiondetail.model

import kotlin.ranges.ClosedFloatingPointRange
import app.chart.AudioChartData
import app.chart.ChartLegendItem
import app.chart.GradientChartData
import app.chart.LabeledPointsChartData
import chart2.AxisLabels
import chart2.ChartComponents
import chart2.RectsChartNode
import androidx.compose.ui.graphics.Brush
import androidx.compose.runtime.Composable

class SleepGraphData(
    val snoring: AudioChartData,
    val disturbancesLineChartData: GradientChartData,
    val breathingRate: LabeledPointsChartData,
    val breathFlow: List<RectsChartNode>,
    val topLabels: AxisLabels.ListLabels,
    val rateLegends: List<ChartLegend>,
    val disturbancesLegends: List<ChartLegend>,
    val breathFlowLegends: List<ChartLegend>,
    private val timeData: List<TimeData>,
) {

    /**
     * Built once at construction, so each scale lookup reuses the same ChartComponents instead of
     * building new ones.
     */
    private val segmentsByScale = timeData.map { it.scaleRange to ChartComponents(bottomLabels = it.bottomLabels) }

    /**
     * A scale outside every range yields ChartComponents.EMPTY rather than null, unlike the
     * TimeData lookup below.
     */
    fun getDataForScale(scale: Float): ChartComponents = segmentsByScale.firstOrNull { scale in it.first }?.second ?: ChartComponents.EMPTY

    fun getTimeDataForScale(scale: Float): TimeData? = timeData.firstOrNull { scale in it.scaleRange }

    data class BackgroundSegment(
        val start: Float,
        val end: Float,
        val brush: Brush,
    )

    class ChartLegend(
        val items: List<ChartLegendItem>,
    ) {
        /** The entries' labels on one line, for a plain-text legend. */
        val label: String
            @Composable get() = buildString {
                // Joins labels with two spaces and adds no separator before the first label, since
                // the builder is still empty then; labels A and B give "A  B".
                items.forEach { if (isNotEmpty()) append("  "); append(it.label.resolve()) }
            }
    }

    data class TimeData(
        val scaleRange: ClosedFloatingPointRange<Float>,
        val bottomLabels: AxisLabels,
        val backgroundSegments: List<BackgroundSegment>,
    )

    companion object {
        val EMPTY: SleepGraphData = SleepGraphData(
            snoring = AudioChartData.EMPTY,
            disturbancesLineChartData = GradientChartData.EMPTY,
            breathingRate = LabeledPointsChartData.Default,
            breathFlow = emptyList(),
            topLabels = AxisLabels.ListLabels(emptyList()),
            rateLegends = emptyList(),
            disturbancesLegends = emptyList(),
            breathFlowLegends = emptyList(),
            timeData = emptyList(),
        )

        val empty: SleepGraphData
            get() = EMPTY
    }
}
