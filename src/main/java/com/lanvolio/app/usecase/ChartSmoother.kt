/*
 * Turns chart points into a gradient chart of how densely points with apneaEpochHasEnd set occur
 * over time. createChart first keeps only active points, and gives up unless more than three
 * quarters of the input is active. smoothEnergy then slides a 121-point Hann window over a 0/1
 * flag series. The smoothed values are spread over the span from the first to the last timestamp.
 */
package com.lanvolio.app.usecase

import app.chart.DisturbanceLineItem
import app.chart.GradientChartData
import com.lanvolio.app.data.BreathEventUtils
import com.lanvolio.app.data.ChartPoint
import kotlin.math.PI
import kotlin.math.cos

/**
 * Builds a gradient chart from how densely flagged chart points occur over time,
 * smoothed with a Hann window.
 */
class ChartSmoother {

    private fun smoothEnergy(points: List<ChartPoint>): List<DisturbanceLineItem> {
        if (points.isEmpty()) return emptyList()

        val halfSpanSeconds = 60
        val bandwidthSeconds = 2 * halfSpanSeconds + 1

        val fsample = 240 / bandwidthSeconds.toDouble()
        // Hann weights are 0 at both ends and 1 at the centre, index 60.
        val kernel = DoubleArray(bandwidthSeconds) { i ->
            0.5 * (1 - cos(2 * PI * i / (bandwidthSeconds - 1)))
        }

        // The flag series is padded with 60 zeros before the points and 61 after them. The window
        // for point i therefore covers flags i-60 to i+60 and stays in bounds at both ends.
        val apneas = DoubleArray(points.size + bandwidthSeconds) { i ->
            when {
                i < halfSpanSeconds -> 0.0
                i >= points.size + halfSpanSeconds -> 0.0
                points[i - halfSpanSeconds].apneaEpochHasEnd -> 1.0
                else -> 0.0
            }
        }

        val result = points.mapIndexed { index, point ->
            val sum = (index until index + bandwidthSeconds).sumOf { apneaIndex ->
                apneas[apneaIndex] * kernel[apneaIndex - index]
            }

            DisturbanceLineItem(
                value = sum * fsample,
                startDate = point.timestampSeconds,
                endDate = point.timestampSeconds,
            )
        }

        return result
    }

    private fun filterValidPoints(chartPoints: List<ChartPoint>): List<ChartPoint> {
        if (chartPoints.isEmpty()) return emptyList()

        val activePoints = BreathEventUtils.filterActive(points = chartPoints) ?: return emptyList()

        if (activePoints.isEmpty()) return emptyList()

        // More than 75% must be active: 80 of 100 passes, while exactly 75 of 100 returns empty.
        val percentage = activePoints.size.toDouble() / chartPoints.size

        if (percentage > 0.75) {
            return activePoints
        }

        return emptyList()
    }

    fun createChart(chartPoints: List<ChartPoint>): GradientChartData {
        val filteredPoints = filterValidPoints(chartPoints)

        if (filteredPoints.isEmpty()) {
            return GradientChartData.EMPTY
        }

        val intensities = smoothEnergy(filteredPoints)

        val start = filteredPoints.first().timestampSeconds
        val end = filteredPoints.last().timestampSeconds
        val duration = end - start

        if (intensities.isEmpty()) {
            return GradientChartData.EMPTY
        }
        // A single point or equal timestamps leave no duration to spread the samples over.
        if (duration <= 0) {
            return GradientChartData.EMPTY
        }

        return GradientChartData.fromSamples(
            source = intensities,
            startDate = start,
            durationSeconds = duration.toDouble(),
        ) ?: GradientChartData.EMPTY
    }

    companion object
}
