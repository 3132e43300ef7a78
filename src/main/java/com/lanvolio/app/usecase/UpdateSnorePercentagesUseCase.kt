package com.lanvolio.app.usecase

import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.ChartPointsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import scoring.ScoreCalculator
import util.safeDivide

/**
 * Use Case for updating snore percentages and related session statistics.
 *
 * This class provides methods to compute and update the snore percentages for a given session.
 * The percentages are calculated from the chart points of the session.
 *
 * @param chartPointsRepository Repository for accessing chart points associated with a session.
 */
class UpdateSnorePercentagesUseCase(private val chartPointsRepository: ChartPointsRepository) {

    /**
     * Asynchronously updates the snore percentages for a given session.
     *
     * @param session The session for which snore percentages will be computed and updated.
     */
    suspend operator fun invoke(session: Session2) = computeSnorePercentages(session, chartPointsRepository.getChartPointsBySessionId(session.id ?: 0))

    /**
     * Computes the snore percentages and related statistics for a given session and its chart points.
     *
     * Each chart point is assigned to an intensity band by the session's detection profile.
     * The durations and intensities are accumulated per band and converted into
     * percentages relative to the session duration.
     *
     * @param session The session for which snore percentages will be computed.
     * @param chartPoints The list of chart points associated with the session.
     */
    fun computeSnorePercentages(session: Session2, chartPoints: List<ChartPoint>) {
        // Accumulate weighted percentages and total intensities per intensity class:
        // index 1 = Mild, 2 = Loud, 3 = Epic.
        val epicLoudMildDurations = FloatArray(4)
        // Slot 0 collects excluded points in all three arrays but is never read back.
        val epicLoudMildIntensities = FloatArray(4)
        val epicLoudMildCounts = FloatArray(4)

        for ((i, chartPoint) in chartPoints.withIndex()) {
            val score = ScoreCalculator.pointScore(session, chartPoints, i)
            // Excluded points fall into band 0; the others are classified by the detection profile.
            val band = if (chartPoint.isExcluded) 0 else session.detectionProfile.classifyLevel(chartPoint.percentage, chartPoint.intensity)
            epicLoudMildDurations[band] += chartPoint.duration * chartPoint.percentage
            // A score above the threshold counts as one whole point; lower scores count
            // fractionally, e.g. threshold 4 and score 2 add 0.5.
            epicLoudMildCounts[band] += (if (score > session.detectionProfile.intensityMild) 1.0 else score / session.detectionProfile.intensityMild).toFloat()
            epicLoudMildIntensities[band] += score
        }

        // Mode 1 uses each band's duration-weighted share of the session; other modes split the
        // snoring share by band counts.
        when (session.detectionProfile.levelMeasureType) {
            1 -> {
                // E.g. one 30 s point at percentage 0.5 in band 3 over a 600 s session gives 15 /
                // 600 = 0.025.
                session.epicPercent = epicLoudMildDurations[3].safeDivide(session.sessionDuration)
                session.loudPercent = epicLoudMildDurations[2].safeDivide(session.sessionDuration)
                session.mildPercent = epicLoudMildDurations[1].safeDivide(session.sessionDuration)
            }
            else -> {
                // The floor of 1 keeps the divisor non-zero; e.g. counts 1, 2, 1 with snoring
                // ratio 0.4 give epic 0.1, loud 0.2, mild 0.1. Totals below 1 are not scaled up.
                val totalEpicLoudMilds = maxOf(epicLoudMildCounts[3] + epicLoudMildCounts[2] + epicLoudMildCounts[1], 1.0f)
                val snoringRatio = session.snoringDuration.safeDivide(session.sessionDuration)
                session.epicPercent = (epicLoudMildCounts[3] * snoringRatio).safeDivide(totalEpicLoudMilds)
                session.loudPercent = (epicLoudMildCounts[2] * snoringRatio).safeDivide(totalEpicLoudMilds)
                session.mildPercent = (snoringRatio * epicLoudMildCounts[1]).safeDivide(totalEpicLoudMilds)
            }
        }

        session.percentagesComputed = true
        session.epicIntensity = epicLoudMildIntensities[3]
        session.loudIntensity = epicLoudMildIntensities[2]
        session.mildIntensity = epicLoudMildIntensities[1]
    }

    /**
     * Blocking version of the percentages update.
     *
     * @param session The session for which snore percentages will be computed.
     */
    fun updateBlocking(session: Session2) {
        // Blocks the calling thread until the chart points are read on IO and the session fields
        // are set.
        runBlocking(Dispatchers.IO) {
            invoke(session)
        }
    }

    companion object {
        const val MAX_POINTS_PER_BLOCK = 8
    }
}
