/*
 * Maps a session's raw chart points into normalized points for snore charts. Each point is scored
 * with the session's detection profile, algorithm version and platform, and the profile classifies
 * it into a level from its percentage and score. buildLevelChart splits the points into one series
 * per level, where x is the fraction of the session elapsed and y is the score divided by a shared
 * maximum, clamped to 0.1..1. Each series is padded so it starts at x 0 and ends at x 1, and it
 * drops to its baseline where another level takes over.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Session2
import app.ext.secondsSpan
import androidx.core.math.MathUtils
import app.catalog.Point2
import scoring.ScoreCalculator

class SnoreChartPointsMapper {

    companion object

    /**
     * Negative scores are raised to 0 before classifying, matching buildLevelChart.
     */
    fun getLevelIndex(session: Session2, chartPoint: ChartPoint): Int {
        val profile = session.detectionProfile
        val intensity = ScoreCalculator.scoreWithProfile(
            chartPoint,
            profile,
            session.algorithmVersion,
            session.platform,
        ).coerceAtLeast(0f)
        return profile.classifyLevel(chartPoint.percentage, intensity)
    }

    fun toChartPoint(session: Session2, chartPoint: ChartPoint, maxIntensity: Float): Point2 {
        val profile = session.detectionProfile
        val intensity = ScoreCalculator.scoreWithProfile(
            chartPoint,
            profile,
            session.algorithmVersion,
            session.platform,
        )
        val (startTime, _, totalDuration) = session.secondsSpan
        // x is the elapsed share of the session: with start 1000 s, duration 3600 s and timestamp
        // 2800 s it is 0.5.
        val xCoord = (chartPoint.timestampSeconds - startTime).toFloat() / totalDuration

        return Point2(xCoord, clampIntensity(intensity / maxIntensity))
    }

    fun buildLevelChart(
        session: Session2,
        chartPoints: List<ChartPoint>,
    ): LevelChartData {
        val profile = session.detectionProfile
        val levelMap = mutableMapOf<Int, MutableList<Point2>>()
        val (startTime, _, totalDuration) = session.secondsSpan

        val intensities = FloatArray(chartPoints.size) { index ->
            ScoreCalculator.scoreWithProfile(
                chartPoint = chartPoints[index],
                profile = profile,
                algorithmVersion = session.algorithmVersion,
                sessionPlatform = session.platform,
            ).coerceAtLeast(0f)
        }
        val levels = IntArray(chartPoints.size) { index ->
            profile.classifyLevel(chartPoints[index].percentage, intensities[index])
        }
        // The largest score sets the scale unless the profile's intensityMax is higher; with no
        // points the scale is 1 or intensityMax, whichever is larger.
        val maxIntensity = maxOf(intensities.maxOrNull() ?: 1f, profile.intensityMax.toFloat())

        chartPoints.forEachIndexed { index, chartPoint ->
            val level = levels[index]
            val timeSinceStart = chartPoint.timestampSeconds - startTime
            // Points outside the session span are skipped, so x stays within 0..1.
            if (timeSinceStart < 0 || timeSinceStart > totalDuration) return@forEachIndexed

            val xCoord = timeSinceStart.toFloat() / totalDuration
            val yCoord = clampIntensity(intensities[index] / maxIntensity)

            val levelPoints = levelMap.getOrPut(level) {
                mutableListOf<Point2>().apply {
                    // A level first seen after x 0 gets a leading segment along its baseline from
                    // 0 to its first x; level 0 sits at 0.1, the clamp floor, and other levels sit
                    // at 0.
                    if (xCoord > 0) {
                        add(Point2(0f, 0f))
                        if (level == 0) {
                            add(
                                Point2(
                                    0f,
                                    clampIntensity(0f)
                                )
                            )
                            add(
                                Point2(
                                    xCoord,
                                    clampIntensity(0f)
                                )
                            )
                        } else {
                            add(Point2(xCoord, 0f))
                        }
                    }
                }
            }

            // For the first point the index is clamped to 0, so it compares with itself and no
            // transition is drawn.
            val previousLevel = levels[(index - 1).coerceAtLeast(0)]
            // On a level change the old series ends with a vertical drop at this x, and the new
            // series rises from 0 at the same x.
            if (previousLevel != level) {
                val previousLevelPoints = levelMap[previousLevel]
                // drop to zero at previous level
                previousLevelPoints?.add(Point2(xCoord, yCoord))
                previousLevelPoints?.add(Point2(xCoord, 0f))
                // start at zero at new level
                levelPoints.add(Point2(xCoord, 0f))
            }
            levelPoints.add(Point2(xCoord, yCoord))
        }

        // extend every level to the end of the session, back at its baseline
        levelMap.forEach { (level, points) ->
            val lastPoint = points.lastOrNull() ?: return@forEach

            if (lastPoint.x != 1f && level == 0) {
                points.add(Point2(lastPoint.x, clampIntensity(0f)))
                points.add(Point2(1f, clampIntensity(0f)))
            } else if (lastPoint.x != 1f && level != 0) {
                points.add(Point2(lastPoint.x, 0f))
                points.add(Point2(1f, 0f))
            }
        }

        return LevelChartData(
            levelPoints = levelMap.entries.sortedWith(LevelKeyComparator()).map { it.key to it.value },
            maxIntensity = maxIntensity,
        )
    }

    class LevelChartData(
        val levelPoints: List<Pair<Int, List<Point2>>>,
        val maxIntensity: Float,
    )

    /**
     * Keeps y in 0.1..1: a score of 30 with a max of 60 gives 0.5, and a score of 3 gives 0.05,
     * which is raised to 0.1.
     */
    private fun clampIntensity(value: Float): Float = MathUtils.clamp(value, 0.1f, 1f)

    /**
     * Orders level entries by ascending level.
     */
    class LevelKeyComparator : Comparator<MutableMap.MutableEntry<Int, MutableList<Point2>>> {
        override fun compare(
            o1: MutableMap.MutableEntry<Int, MutableList<Point2>>,
            o2: MutableMap.MutableEntry<Int, MutableList<Point2>>
        ): Int {
            return compareValues(o1.key, o2.key)
        }
    }
}
