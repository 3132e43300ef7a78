/*
 * Turns a session's chart points into a breath-flow chart, made of legend percentages for each
 * level plus coloured rectangles placed along the session's time span. compute returns the empty
 * result when there are no points or every raw breathFlowType is 0. Otherwise it pairs the fixed
 * legend labels with values from buildLegendValues and rectangles from buildChartData.
 * buildChartData walks the active points and uses findGroupEnd to merge each run of same-level
 * points into one rectangle, grouped by raw level. It then emits one node for each BreathFlowType
 * that has a colour.
 */
package com.lanvolio.app.usecase

import app.chart.ChartLegendItem
import app.ext.secondsSpan
import app.resources4.StringRes
import app.sessiondetail.model.SleepGraphData.ChartLegend
import app.text.ref.TextRef
import app.text.ref.ofResource
import app.text.ref.ofString
import app.theme4.AppTheme
import chart2.RectChartItem
import chart2.RectsChartNode
import chart2.RectsData
import com.caltevex.breathflow.BreathFlowType
import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.BreathEventUtils.filterActive
import com.lanvolio.app.util.FormatUtil
import androidx.compose.ui.graphics.Color
import util.safeDivide

class BreathFlowChartUseCase {
    data class Result(
        val legendLabels: ChartLegend,
        val legendValues: ChartLegend,
        val chartData: List<RectsChartNode>
    ) {
        companion object {
            /**
             * Keeps the default labels so the legend names still render, but carries no
             * percentages and no rectangles.
             */
            val empty = Result(
                defaultLegendLabels,
                ChartLegend(emptyList()),
                emptyList()
            )
        }
    }
    companion object {
        val defaultLegendLabels: ChartLegend = buildLegend(
            ofResource(StringRes.breathFlowStable),
            ofResource(StringRes.breathFlowReduced),
            ofResource(StringRes.breathFlowLow)
        )

        /**
         * The stable, reduced, low order and colours are shared by the label legend and the value
         * legend, so each percentage lines up under its label.
         */
        private fun buildLegend(stable: TextRef, reduced: TextRef, low: TextRef): ChartLegend {
            return ChartLegend(
                listOf(
                    ChartLegendItem(stable, AppTheme.Colors.breathFlowColors.stable),
                    ChartLegendItem(reduced, AppTheme.Colors.breathFlowColors.reduced),
                    ChartLegendItem(low, AppTheme.Colors.breathFlowColors.low),
                )
            )
        }
    }

    fun compute(session: Session2, chartPoints: List<ChartPoint>): Result {
        if (chartPoints.isEmpty()) return Result.empty
        // Points whose raw type is 0 count as absent; if no point differs from 0, the chart stays
        // empty even though points exist.
        val hasAny = chartPoints.any { it.breathFlowType != 0 }
        return if (hasAny) {
            Result(
                defaultLegendLabels,
                buildLegendValues(chartPoints),
                buildChartData(session, chartPoints)
            )
        } else {
            Result.empty
        }
    }

    private fun buildChartData(session: Session2, rawChartPoints: List<ChartPoint>): List<RectsChartNode> {
        // Only the start and total duration from secondsSpan are used; the middle component is
        // ignored.
        val (startSeconds, _, totalDuration) = session.secondsSpan
        val xItems = mutableMapOf<Int, MutableList<RectChartItem>>()
        val points = filterActive(rawChartPoints) ?: return emptyList()
        val size = points.size
        var i = 0
        // Each pass consumes one whole run: i jumps to the run's last index and the increment
        // below moves it to the next run's first point.
        while (i >= 0 && i < size) {
            val currentPoint = points[i]
            val currentLevel = currentPoint.breathFlowTypeOrStable

            i = findGroupEnd(points, i, currentLevel)
            val lastElement = points[i]

            // The start is a fraction of the session, e.g. a point 600 s after a start in a 3600 s
            // session gives 0.1667.
            val xStart =
                (currentPoint.timestampSeconds - startSeconds).div(totalDuration.toFloat())

            // The width is the run's span plus 30 s, with the end clamped to 1. For example, a run
            // from 600 s to 660 s in 3600 s ends at 0.1667 + 90/3600 = 0.1917.
            xItems.getOrPut(currentLevel, { mutableListOf() }).add(
                RectChartItem(
                    xStart,
                    ((lastElement.timestampSeconds - currentPoint.timestampSeconds + 30L).div(
                        totalDuration.toFloat()
                    ) + xStart).coerceAtMost(1.0f),
                    1.0f,
                    true
                )
            )

            i++
        }

        // Levels with no runs still get a node holding an empty rect list, while unknown is
        // dropped because thresholdFor gives it no colour.
        return BreathFlowType.entries.mapNotNull {
            BreathFlowType.fromRawValue(it.rawValue).thresholdFor()?.let { color ->
                RectsChartNode(RectsData(
                    rects = xItems[it.rawValue] ?: emptyList(),
                    colors = listOf(color)
                ), AppTheme.Sizes.gap2)
            }
        }
    }

    // Returns the index of the last point of the run that keeps currentLevel without a gap over 31 seconds.
    private fun findGroupEnd(points: List<ChartPoint>, from: Int, currentLevel: Int): Int {
        if (from >= points.size) return from

        for (index in from until points.size) {
            val chartPoint = points[index]
            // At the last index the point is compared with itself, so neither test fires and the
            // loop falls through to the final return. For timestamps 0, 30, 90 at one level, the
            // 60 s gap is found at index 1, which is returned.
            val nextElement = points.getOrNull(index + 1) ?: chartPoint
            if (nextElement.timestampSeconds - chartPoint.timestampSeconds > 31L) return index
            if (currentLevel != nextElement.breathFlowTypeOrStable) return index
        }
        return points.size - 1
    }

    private fun buildLegendValues(chartPoints: List<ChartPoint>): ChartLegend {
        // The buckets are indexed directly by raw level value, so the array spans 0 up to the
        // largest rawValue.
        val buckets = IntArray(BreathFlowType.entries.maxOf { it.rawValue } + 1)
        chartPoints.forEach {
            val level = it.breathFlowTypeOrStable
            buckets[level] = buckets[level] + 1
        }
        // Count data points and calculate percentages.
        val total = buckets.sum().toFloat()
        // Shares are taken over all input points, unknown included, not only the active ones drawn
        // as rectangles; e.g. 6 stable, 3 reduced and 1 low give 0.6, 0.3 and 0.1.
        val stableLabel = (buckets.getOrNull(BreathFlowType.stable.rawValue) ?: 0)
            .toFloat()
            .safeDivide(total)
            .formatPercentLabel()
        val reducedLabel = (buckets.getOrNull(BreathFlowType.reduced.rawValue) ?: 0)
            .toFloat()
            .safeDivide(total)
            .formatPercentLabel()
        val lowLabel = (buckets.getOrNull(BreathFlowType.low.rawValue) ?: 0)
            .toFloat()
            .safeDivide(total)
            .formatPercentLabel()

        return buildLegend(
            stable = stableLabel,
            reduced = reducedLabel,
            low = lowLabel
        )
    }

    private fun Float.formatPercentLabel(): TextRef {
        return FormatUtil.formatPercent(this).ofString()
    }

    /**
     * A null colour here is what excludes a type from the chart nodes in buildChartData.
     */
    private fun BreathFlowType.thresholdFor(): Color? {
        return when (this) {
            BreathFlowType.stable -> AppTheme.Colors.breathFlowColors.stable
            BreathFlowType.reduced -> AppTheme.Colors.breathFlowColors.reduced
            BreathFlowType.low -> AppTheme.Colors.breathFlowColors.low
            BreathFlowType.unknown -> null
        }
    }
}
