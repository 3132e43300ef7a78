package app.chart

import chart2.AxisLabels
import kotlin.ranges.ClosedFloatingPointRange as FloatRange

/**
 * firstBar is a body property, so it is evaluated once at construction and left out of equals,
 * hashCode and toString. copy recomputes it from the new chartBars.
 */
data class TrendsChartData(
    val maxValue: Float,
    val minValue: Float,

    /**
     * A list of [TrendsChartItem]s.
     */
    val chartBars: List<TrendsChartItem>,

    /**
     * An optional average.
     */
    val average: Average? = null,

    /**
     * A list of text to scale the y-axis.
     */
    val yAxis: AxisLabels.ListLabels,

    /**
     * How far down the zero axis line should be, as a fraction. Defaults to 1.0.
     */
    val zeroLinePosition: Float = 1f,

    /**
     * Whether positive values are better.
     */
    val positiveIsBetter: Boolean = false,

    /**
     * The time range of the data in minutes.
     */
    val timeRangeMinutes: IntRange? = null,

    /**
     * Overlay indicating that there is no data.
     */
    val noDataOverlay: NoDataOverlay? = null,

    /**
     * Breathing scale data, if any.
     */
    val breathingScale: BreathingScale? = null,
) {

    /** An average [Float] `nValue` with its display text. */
    data class Average(
        val text: String,
        val nValue: Float,
    )

    /**
     * With both defaults, a BreathingScale carries a 0f peak and no rate axis.
     */
    data class BreathingScale(
        /** Highest / peak disturbances value for the current data range. */
        val disturbancesPeak: Float = 0f,

        /**
         * Highest and lowest values for the breath rate for the current data range.
         */
        val breathRateAxis: FloatRange<Float>? = null,
    )

    /**
     * Use to display a message when there is no data.
     *
     * @param detail Optional detail on why there is no data.
     */
    data class NoDataOverlay(val detail: Int?)

    /**
     * The first [TrendsChartItem] that has data, or null.
     */
    val firstBar: TrendsChartItem? = chartBars.firstOrNull { it.hasData }

    /**
     * empty keeps zeroLinePosition at its default 1f and has no bars, so firstBar is null.
     */
    companion object {
        /**
         * An empty [TrendsChartData] instance.
         */
        val empty: TrendsChartData = TrendsChartData(
            maxValue = 0f,
            minValue = 0f,
            chartBars = emptyList(),
            average = null,
            yAxis = AxisLabels.ListLabels(emptyList()),
            positiveIsBetter = false,
            timeRangeMinutes = null,
            noDataOverlay = null,
            breathingScale = null
        )
    }
}
