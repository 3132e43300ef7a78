/*
 * Builds ChartPoint breath samples, maps their timestamps onto a session's span and turns a list
 * of points into SessionBreathing statistics. computeStats keeps only points with a nonzero
 * breathFlowType through filterActive and derives flow-type fractions and a disturbance rate from
 * those active points. It derives respiratory-rate averages and percentiles from all points, after
 * roundRespiratoryRate and sorting. The object holds no state.
 */
package com.lanvolio.app.data

import app.ext.secondsSpan
import app.sessiondetail.model.SessionBreathing
import com.caltevex.breathflow.BreathFlowType
import com.lanvolio.app.data.Entity.DataSource
import kotlin.math.round
import util.safeDivide
import util.toInt

object BreathEventUtils {

    fun createBreath(
        dataSource: DataSource,
        id: Long,
        sessionId: Long,
        intensity: Float,
        time: Float,
        tag: String?,
        exclusion: Int,
        percentage: Float,
        timestampSeconds: Long,
        duration: Float,
        breathFlowType: Int,
        apneaEpochHasEnd: Boolean,
        respiratoryRate: Float,
    ): ChartPoint {
        return ChartPoint(dataSource).apply {
            this.pointId = id
            this.sessionId = sessionId
            this.intensity = intensity
            this.time = time
            this.tag = tag
            this.exclusion = exclusion
            this.percentage = percentage
            this.timestampSeconds = timestampSeconds
            this.duration = duration
            this.breathFlowType = breathFlowType
            this.apneaEpochHasEnd = apneaEpochHasEnd
            this.respiratoryRate = respiratoryRate
        }
    }

    /**
     * Returns null rather than an empty list when no point has a nonzero flow type, so callers can
     * bail out with ?: as computeStats does.
     */
    fun filterActive(points: List<ChartPoint>): List<ChartPoint>? {
        return points.filter { it.breathFlowType != 0 }.takeIf { it.isNotEmpty() }
    }

    fun forEachRelative(
        points: List<ChartPoint>,
        session: Session2,
        block: (index: Int, relativeTime: Float, point: ChartPoint) -> Unit,
    ) {
        // The relative time is the offset from start over the span length, with no clamping: start
        // 1000, seconds 3600, timestamp 2800 gives 0.5, and earlier points go negative.
        val (start, _, seconds) = session.secondsSpan
        val duration = seconds.toFloat()
        points.forEachIndexed { index, point ->
            val relativeTime = (point.timestampSeconds - start) / duration
            block(index, relativeTime, point)
        }
    }

    fun ChartPoint.toBreathFlowType(): BreathFlowType {
        return BreathFlowType.fromRawValue(breathFlowTypeOrStable)
    }

    /**
     * Rounds to the nearest 0.5
     */
    fun roundRespiratoryRate(point: ChartPoint): Float {
        // Kotlin's round goes half to even, so 14.3 becomes 14.5, 14.2 becomes 14.0, and 14.25
        // (rank 28.5) becomes 14.0.
        return round(point.respiratoryRate / 0.5f) * 0.5f
    }

    fun computeStats(
        points: List<ChartPoint>,
        sessionId: Long = points.firstOrNull()?.sessionId ?: 0L,
    ): SessionBreathing? {

        // The default sessionId is read from the first point before this check, falling back to 0
        // for an empty list.
        if (points.isEmpty()) return null

        val activePoints = filterActive(points) ?: return null

        // Each type's fraction is its count over all active points: 6 stable, 3 reduced and 1 low
        // give 0.6, 0.3 and 0.1. Any other type counts toward the total but gets no fraction.
        val countsPerType = activePoints.groupingBy { it.breathFlowTypeOrStable }.eachCount()
            .map { (type, count) -> BreathFlowType.fromRawValue(type) to count.toFloat() }
            .toMap()
        val total = countsPerType.values.sum()
        val stable = (countsPerType[BreathFlowType.stable] ?: 0f).safeDivide(total)
        val reduced = (countsPerType[BreathFlowType.reduced] ?: 0f).safeDivide(total)
        val low = (countsPerType[BreathFlowType.low] ?: 0f).safeDivide(total)

        // Counts active points whose apneaEpochHasEnd is true, times 120, over the number of
        // active points: 3 of 60 gives 360 / 60 = 6.
        val arousals =
            (activePoints.sumOf { it.apneaEpochHasEnd.toInt() } * 120f).safeDivide(activePoints.size.toFloat())

        // Rates are drawn from every point, not only active ones. Rates that round to 0 are
        // dropped, and the list is sorted because percentile expects ascending order.
        val respiratoryRates = points.map { roundRespiratoryRate(it) }
            .filter { it != 0f }
            .sorted()

        // The result is discarded as null when its isEmpty reports true.
        return SessionBreathing(
            sessionId = sessionId,
            stable = stable,
            reduced = reduced,
            low = low,
            ratePerMinute = respiratoryRates.sum().safeDivide(respiratoryRates.size.toFloat()),
            rateP5 = respiratoryRates.percentile(5f),
            rateP25 = respiratoryRates.percentile(25f),
            rateP75 = respiratoryRates.percentile(75f),
            rateP95 = respiratoryRates.percentile(95f),
            disturbancesPerHour = arousals,
        ).takeUnless { it.isEmpty }
    }

    /**
     * Linear interpolation between neighbouring ranks of a sorted list. For [10, 12, 14, 20] at
     * 75, the rank is 2.25, so the result is 14 + 0.25 × 6 = 15.5.
     */
    fun List<Float>.percentile(percentile: Float): Float {
        return when (size) {
            0 -> 0.0f
            1 -> first()
            else -> {
                val rank = percentile / 100f * (size - 1f)
                val lower = rank.toInt()
                val upper = (lower + 1).coerceAtMost(size - 1)
                val t = rank - lower.toFloat()
                this[lower] + t * (this[upper] - this[lower])
            }
        }
    }
}
