package com.lanvolio.app.usecase

import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.BreathEventUtils.computeStats
import com.lanvolio.app.data.BreathEventUtils.filterActive
import com.lanvolio.app.data.BreathEventUtils.toBreathFlowType
import com.lanvolio.app.repository.ChartPointsRepository
import com.lanvolio.app.repository.SessionRepository
import kotlin.math.roundToInt
import util.safeDivide

/** Callers name it BreathFlowUseCase. */
typealias BreathFlowUseCase = CalculateBreathingSummaryUseCase

class CalculateBreathingSummaryUseCase(private val sessionRepository: SessionRepository, private val chartPointsRepository: ChartPointsRepository) {

    /**
     * Loads the session and its chart points and builds a [BreathingSummary] from them.
     */
    suspend operator fun invoke(sessionId: Long): BreathingSummary {
        val session = sessionRepository.requireSessionById(sessionId)
        val rawPoints = chartPointsRepository.getChartPointsBySessionId(sessionId)
        return buildSummary(session, rawPoints)
    }

    /**
     * Builds the summary for an already-loaded [Session2], loading only its chart points.
     */
    suspend operator fun invoke(session: Session2): BreathingSummary {
        // Only the chart points are fetched here; the given session is used as it is.
        val rawPoints = chartPointsRepository.getChartPointsBySessionId(session.id)
        return buildSummary(session, rawPoints)
    }

    /**
     * Builds a [BreathingSummary] from the session's chart points; returns an
     * empty summary when no usable points remain.
     */
    fun buildSummary(session: Session2, rawPoints: List<ChartPoint>): BreathingSummary {
        // Empty input yields the empty summary without calling the filter.
        if (rawPoints.isEmpty()) return BreathingSummary.EMPTY

        // A null from filterActive or computeStats also yields the empty summary, so both must
        // succeed before any score is built.
        val points = filterActive(rawPoints) ?: return BreathingSummary.EMPTY
        val stats = computeStats(points) ?: return BreathingSummary.EMPTY

        val meanWeight = calculateMeanWeight(points)
        // Quality is the summed weight divided by the point count, times 100 and rounded. For
        // example, weights summing to 45 over 60 points give 0.75 × 100 = 75.
        val breathQuality = (meanWeight.safeDivide(points.size.toFloat()) * 100).roundToInt()

        // Index of the first quality range that contains the score
        val labelIndex = BreathQuality.labelRanges.indexOfFirst { breathQuality in it.first }

        return BreathingSummary(
            breathFloatPercentage = breathQuality,
            breathFlowClassResId = BreathQuality.labelRanges[labelIndex].second,
            breathFlowStable = stats.stable,
            breathFlowReduced = stats.reduced,
            breathFlowLow = stats.low,
            disturbancePerHour = stats.disturbancesPerHour,
            breathRate = stats.ratePerMinute,
        )
    }

    /**
     * Sums the breath-flow weights of the given points.
     */
    private fun calculateMeanWeight(chartPoints: List<ChartPoint>): Float {
        var sum = 0f
        for (point in chartPoints) {
            val breathFlowType = point.toBreathFlowType()
            sum += breathFlowType.breathFlowWeight
        }
        // This returns the total, not an average; the division by point count happens in
        // buildSummary.
        return sum
    }
}
