/*
 * Turns per-session breathing results into averages for a group of sessions and into a chart axis
 * range. Each aggregate looks up the active SessionBreathing for every session id, drops sessions
 * without one and averages one or more fields over those that remain. computeChartRange then
 * combines the quantiles of several groups into one rounded axis.
 */
package com.lanvolio.app.usecase

import app.sessiondetail.model.SessionBreathing
import app.sessiondetail.model.getActiveSession
import com.caltevex.breathflow.BreathFlowType
import com.lanvolio.app.data.Session2
import kotlin.ranges.ClosedFloatingPointRange as FloatRange
import kotlin.math.ceil
import kotlin.math.floor

interface BreathFlowStatistics {
    fun averageBreathRate(sessionsInBucket: List<Session2>, sessionBreathings: Map<Long, SessionBreathing>): Float {
        val breathings = sessionsInBucket.collectBreathings(sessionBreathings)
        // An empty group gives 0f here instead of dividing by zero, while the other aggregates
        // return null.
        if (breathings.isEmpty()) return 0f
        return breathings.sumOf { it.disturbancesPerHour.toDouble() }.toFloat() / breathings.size
    }

    /**
     * Sessions with no active breathing are skipped, so they don't pull the averages down, and a
     * session listed twice counts twice.
     */
    private fun List<Session2>.collectBreathings(sessionBreathings: Map<Long, SessionBreathing>) =
        mapNotNull { sessionBreathings.getActiveSession(it.id) }

    @Suppress("ReturnCount")
    fun computeQuantiles(
        sessionsInBucket: List<Session2>,
        sessionBreathings: Map<Long, SessionBreathing>,
    ): BreathRateQuantiles? {
        val breathings = sessionsInBucket.collectBreathings(sessionBreathings)
        // Null tells the caller the group has no breathing data.
        if (breathings.isEmpty()) return null
        val count = breathings.size.toFloat()
        return BreathRateQuantiles(
            p5 = breathings.sumOf { it.rateP5.toDouble() }.toFloat() / count,
            p25 = breathings.sumOf { it.rateP25.toDouble() }.toFloat() / count,
            average = breathings.sumOf { it.ratePerMinute.toDouble() }.toFloat() / count,
            p75 = breathings.sumOf { it.rateP75.toDouble() }.toFloat() / count,
            p95 = breathings.sumOf { it.rateP95.toDouble() }.toFloat() / count,
        )
    }

    @Suppress("ReturnCount")
    fun computeBreathFlowSegments(
        sessionsInBucket: List<Session2>,
        sessionBreathings: Map<Long, SessionBreathing>,
    ): BreathFlowSegments? {
        val breathings = sessionsInBucket.collectBreathings(sessionBreathings)
        if (breathings.isEmpty()) return null
        val count = breathings.size.toFloat()
        return BreathFlowSegments(
            stable = breathings.sumOf { it.stable.toDouble() }.toFloat() / count,
            reduced = breathings.sumOf { it.reduced.toDouble() }.toFloat() / count,
            low = breathings.sumOf { it.low.toDouble() }.toFloat() / count,
        )
    }

    fun computeChartRange(quantiles: Collection<BreathRateQuantiles>): FloatRange<Float>? {
        if (quantiles.isEmpty()) return null
        // The axis spans from the lowest p5 to the highest p95 over all groups.
        val minBreathRate = quantiles.minOf { it.p5 }
        val maxBreathRate = quantiles.maxOf { it.p95 }
        // Round outward to multiples of 5, keeping headroom above the top and a span of at least 10
        val bottom = floor(minBreathRate / 5f) * 5f
        var top = ceil(maxBreathRate / 5f) * 5f
        // For example, min p5 12.3 and max p95 24.8 give bottom 10 and top 25, and because 25
        // minus 24.8 is under 0.5, top becomes 30.
        if (top - maxBreathRate < 0.5f) {
            top += 5f
        }
        // For example, min 15 and max 16 give bottom 15 and top 20, a span of 5, so top is raised
        // to 25.
        if (top - bottom < 10f) {
            top = bottom + 10f
        }
        return bottom..top
    }

    data class BreathRateQuantiles(
        val p5: Float,
        val p25: Float,
        val average: Float,
        val p75: Float,
        val p95: Float,
    )

    data class BreathFlowSegments(
        val stable: Float,
        val reduced: Float,
        val low: Float,
    ) {
        /**
         * Each segment average is multiplied by its flow type's weight, the products are summed
         * and the sum is scaled by 100.
         */
        val weightedScore: Float
            get() = (
                stable * BreathFlowType.stable.breathFlowWeight +
                    reduced * BreathFlowType.reduced.breathFlowWeight +
                    low * BreathFlowType.low.breathFlowWeight
            ) * 100f
    }

    companion object
}
