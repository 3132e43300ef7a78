/*
 * Turns chart points into two breath rate charts: a normalized histogram whose bins span the
 * rounded rates from their minimum to their maximum, and a line with an area fill drawn from the
 * rates near the median. createHistogram works only on rounded, nonzero values.
 * createBreathRateChart gets its points from buildBreathRatePoints, then wraps them with theme
 * colors, a closed fill outline and two fixed axis labels. Both return shared empty constants when
 * there is nothing to draw.
 */
package com.lanvolio.app.usecase

import chart2.AxisLabels
import chart2.ChartLabel
import chart2.PointsChartData
import app.chart.BreathRateBarData
import app.chart.LabeledPointsChartData
import com.lanvolio.app.data.BreathEventUtils
import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Session2
import app.catalog.Point2
import app.results.ResultsScreenDefaults
import stats.median
import app.theme4.AppTheme
import util.safeDivide

/**
 * Builds breath rate charts: a histogram of per-point values split into equal-width bins,
 * and a line chart of the breath rates that lie close to the session's typical rate.
 */
class BinnedChartUseCase {

    fun createHistogram(chartPoints: List<ChartPoint>, binCount: Int = 9): ChartResult {
        if (chartPoints.isEmpty()) {
            return ChartResult.EMPTY
        }
        require(binCount > 0) { "Invalid binCount:$binCount" }

        // Rates that round to zero are dropped, so a list where every rate rounds to zero yields
        // EMPTY.
        val values = chartPoints.map { BreathEventUtils.roundRespiratoryRate(it) }.filterNot { it == 0f }
        if (values.isEmpty()) {
            return ChartResult.EMPTY
        }

        val min = values.min()
        val max = values.max()
        val range = max - min
        val binWidth = range / binCount
        // When all values are equal there is no width to split, so EMPTY is returned instead of
        // bins of width zero.
        if (range == 0f) {
            return ChartResult.EMPTY
        }

        // Each bin's height is the sum of the values inside it, not their count. With values from
        // 10 to 19 and 9 bins, binWidth is 1, bin 0 covers 10..<11 and the last bin covers
        // 18..<20.
        val bins = (0 until binCount).map { index ->
            val start = index * binWidth + min
            // The last bin is widened so that the maximum value falls inside it
            val end = if (index == binCount - 1) 1 + max else (index + 1) * binWidth + min
            val bin = start..<end
            values.filter { it in bin }.sum()
        }

        val maxBin = bins.max()
        // Dividing by the largest bin scales the tallest bar to 1.
        val normalized = bins.map { it.safeDivide(maxBin) }
        return ChartResult(min, max, BreathRateBarData(normalized))
    }

    fun createBreathRateChart(session: Session2, chartPoints: List<ChartPoint>): LabeledPointsChartData {
        if (chartPoints.isEmpty()) {
            return LabeledPointsChartData.Default
        }
        val points = buildBreathRatePoints(session, chartPoints)
        if (points.isEmpty()) {
            return LabeledPointsChartData.Default
        }

        val lineColor = AppTheme.Colors.defaultStyle.breathRate
        val lineWidth = ResultsScreenDefaults.thinLineWidth
        val fill = AppTheme.Colors.defaultStyle.breathRateGradient

        // Outline for the area fill, closed along the bottom edge of the chart
        val fillOutline = buildList {
            // y grows downward, so y = 1 is the bottom edge, and the outline starts and ends at
            // the bottom-left corner.
            add(Point2(0.0f, 1.0f))
            addAll(points)
            add(Point2(1.0f, 1.0f))
            add(Point2(0.0f, 1.0f))
        }

        val data = PointsChartData(points, lineColor, lineWidth, fill, fillOutline)
        val labels = AxisLabels.ListLabels(
            if (points.isNotEmpty()) {
                // The labels sit where those rates land: 25 at y 0, and 5 at 1 - 5/25 = 0.8.
                listOf(ChartLabel("25", 0.0f), ChartLabel("5", 0.8f))
            } else {
                emptyList()
            }
        )
        return LabeledPointsChartData(data, labels)
    }

    private fun buildBreathRatePoints(session: Session2, chartPoints: List<ChartPoint>): List<Point2> {
        if (chartPoints.isEmpty()) {
            return emptyList()
        }

        // Only positive rates feed the median, so zero readings cannot pull the range down.
        val positiveRates = chartPoints.filter { it.respiratoryRate > 0f }
        val rates = FloatArray(positiveRates.size) { positiveRates[it].respiratoryRate }
            .takeIf { it.isNotEmpty() } ?: return emptyList()

        // Only rates near the typical value are drawn
        val lowerBound = rates.median() * 0.8f
        val validRange = lowerBound..2.0f * lowerBound

        return buildList(chartPoints.size) {
            BreathEventUtils.forEachRelative(chartPoints, session) { _, x, point ->
                if (point.respiratoryRate in validRange) {
                    // A rate of 25 maps to the top of the chart
                    add(Point2(x, 1.0f - point.respiratoryRate / 25.0f))
                }
            }
        }
    }

    class ChartResult(
        val min: Float,
        val max: Float,
        val chartData: BreathRateBarData,
    ) {
        companion object {
            val EMPTY = ChartResult(Float.NaN, Float.NaN, BreathRateBarData.EMPTY)
        }
    }

    companion object
}
