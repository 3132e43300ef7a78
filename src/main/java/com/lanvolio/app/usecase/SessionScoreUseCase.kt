/*
 * Turns a session's snore percentages and snore score into the data for a three-ring gauge chart.
 * computeInfluenceFactor maps the score to a factor in [0, 1] from stored calculation parameters.
 * Each ring adds its part of the snoring time, scaled by that factor, to the ring before it, so
 * ring values only grow. The label shows the rounded score, or a dash when the score is not
 * finite.
 */
package com.lanvolio.app.usecase

import androidx.compose.ui.text.AnnotatedString
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.SessionCalculationParamsRepository
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.ui.views.reports.SessionCalculationParameters
import app.chart.SnoreGaugeChartData
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt
import util.safeDivide

class SessionScoreUseCase(
    private val sessionRepository: SessionRepository,
    private val sessionCalculationParamsRepository: SessionCalculationParamsRepository
) {

    fun calculateSessionScore(session: Session2): SnoreGaugeChartData {
        val totalSnoringTime = (session.mildPercent + session.loudPercent + session.epicPercent)

        val snoreScore = session.snoreScore

        val influenceFactor = computeInfluenceFactor(
            snoreScore,
            sessionCalculationParamsRepository.parameters
        )

        // With ordinary division, mild 10, loud 20, epic 10 and factor 0.5 give a total of 40 and
        // rings of 0.125, 0.375 and 0.5.
        val firstRingPercentages =
            (session.mildPercent * influenceFactor).safeDivide(totalSnoringTime)
        val secondRingPercentages = firstRingPercentages +
            (session.loudPercent * influenceFactor).safeDivide(totalSnoringTime)
        val thirdRingPercentages = secondRingPercentages +
            (session.epicPercent * influenceFactor).safeDivide(totalSnoringTime)

        return SnoreGaugeChartData(
            light = firstRingPercentages,
            loud = secondRingPercentages,
            epic = thirdRingPercentages,
            snoreScoreEndAngle = influenceFactor,
            value = AnnotatedString(
                snoreScore
                    .takeIf { it.isFinite() }
                    ?.roundToInt()
                    ?.toString()
                    ?: "-"
            )
        )
    }

    fun computeInfluenceFactor(
        snoreScore: Float,
        sessionCalculationParameters: SessionCalculationParameters
    ): Float {
        // A missing or non-finite average returns the full factor 1 at once and skips both
        // formulas.
        val averageSnoreScore = sessionCalculationParameters.averageSnoreScore
            ?.takeIf { it.isFinite() }
            ?: return 1f

        // Below the average the factor rises linearly from 0 toward 0.5: a score of 20 against an
        // average of 40 gives 0.25.
        val result: Double = if (snoreScore < averageSnoreScore) {
            0.5 * snoreScore / averageSnoreScore.toDouble()
        } else {
            val snoreScoreQuadraticA = sessionCalculationParameters.snoreScoreQuadraticA ?: 0f
            val snoreScoreQuadraticB = sessionCalculationParameters.snoreScoreQuadraticB ?: 0f
            // This takes the positive root of A·x² + B·x = score. With A = 50, B = 0 and a score
            // of 32, the result is sqrt(0.64) = 0.8.
            if (snoreScoreQuadraticA > 0) {
                sqrt(
                    snoreScore / snoreScoreQuadraticA +
                            (snoreScoreQuadraticB / (2 * snoreScoreQuadraticA.toDouble())).pow(2)
                ) - snoreScoreQuadraticB / (2 * snoreScoreQuadraticA)
            } else if (snoreScore > 0 && snoreScoreQuadraticB > 0) {
                // When A is not positive, the linear form B·x = score is used instead. It applies
                // only if both the score and B are positive.
                snoreScore / snoreScoreQuadraticB.toDouble()
            } else {
                0.0
            }
        }

        // A NaN result, which a NaN score also produces through the quadratic branch, becomes 0.
        // Every other value, infinities included, is clamped into [0, 1].
        return result.takeIf { !it.isNaN() }?.coerceIn(0.0, 1.0)?.toFloat() ?: 0f
    }
}
