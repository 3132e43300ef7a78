/*
 * Turns a session's chart points into level ranges for a compact snoring chart. Each point covers
 * a span of the session expressed as a 0–1 fraction and is scored and classified against the
 * session's detection thresholds. A span merges into the previous run when the level matches and
 * the spans touch. Runs are grouped per level in first-seen order. Empty input or a non-positive
 * duration gives the empty chart.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.chart.SnoringMiniChartData
import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Session2
import app.ext.secondsSpan
import kotlin.math.min
import scoring.ScoreCalculator

class SnoringMiniChartBuilder {

  fun buildChart(
    session: Session2,
    chartPoints: List<ChartPoint>
  ): SnoringMiniChartData {
    if (chartPoints.isEmpty()) {
      return SnoringMiniChartData.EMPTY
    }


    val (startSeconds, _, durationSeconds) = session.secondsSpan
    if (durationSeconds <= 0) {
      return SnoringMiniChartData.EMPTY
    }

    val startTimeInSeconds: Long = startSeconds
    // For a 3600 s session the minimum width is 30/3600 ≈ 0.0083. For sessions of 30 s or less it
    // is capped at 1.
    val minChunkWidthNormalized = (MIN_CHUNK_WIDTH_SECONDS.toFloat() / durationSeconds.toFloat()).coerceAtMost(1f)

    val scoringTrigger = session.detectionProfile
    val mildThreshold = scoringTrigger.intensityMild.toFloat()
    val loudThreshold = scoringTrigger.intensityLoud.toFloat()
    val epicThreshold = scoringTrigger.intensityEpic.toFloat()

    val levelRanges = LinkedHashMap<SnoringMiniChartData.Level, MutableList<SnoringMiniChartData.LevelRange>>()

    var runLevel: SnoringMiniChartData.Level? = null
    var runStart = 0f
    var runEnd = 0f

    // Emits the pending run, if any, and clears it, so a second call adds nothing.
    fun flushRun() {
      val level = runLevel ?: return
      levelRanges.getOrPut(level) { mutableListOf() }.add(
        SnoringMiniChartData.LevelRange(startFraction = runStart, endFraction = runEnd)
      )
      runLevel = null
    }

    chartPoints.forEachIndexed { index, point ->
      val startNormalized =
        ((point.timestampSeconds - startTimeInSeconds).toFloat() / durationSeconds.toFloat()).coerceIn(0f, 1f)
      val nextStartNormalized = if (index + 1 < chartPoints.size) {
        val nextPoint: ChartPoint = chartPoints[index + 1]
        val nextStartSeconds: Long = nextPoint.timestampSeconds
        val nextStartDelta: Long = nextStartSeconds - startTimeInSeconds
        val nextStartDeltaFloat: Float = nextStartDelta.toFloat()
        val nextStartNormalizedRaw: Float = nextStartDeltaFloat / durationSeconds.toFloat()
        nextStartNormalizedRaw.coerceIn(0f, 1f)
      } else {
        1f
      }
      // A span reaches 30 s past its point but stops at the next point's start. For example,
      // points at 0 s and 10 s in a 100 s session give the first point 0..0.1 rather than 0..0.3.
      val endNormalized =
        min(startNormalized + minChunkWidthNormalized, nextStartNormalized).coerceIn(startNormalized, 1f)

      // Zero-width spans are skipped. This covers points clamped to the end and points that share
      // a start with the next point.
      if (endNormalized <= startNormalized) {
        return@forEachIndexed
      }

      val intensity = ScoreCalculator.pointScore(session, chartPoints, index).coerceAtLeast(0f)
      val level = levelFor(intensity, mildThreshold, loudThreshold, epicThreshold)

      // The tolerance absorbs float rounding so that touching spans count as contiguous. The
      // initial runEnd of 0 never merges anything, because runLevel starts null.
      val isConsecutive = runEnd >= startNormalized - EPSILON_NORMALIZED
      if (runLevel == level && isConsecutive) {
        runEnd = endNormalized
        return@forEachIndexed
      }

      flushRun()
      runLevel = level
      runStart = startNormalized
      runEnd = endNormalized
    }

    flushRun()

    return SnoringMiniChartData(levelRanges)
  }

  /**
   * Thresholds are checked in ascending order as lower bounds. With mild 10, loud 20 and epic 30,
   * an intensity of 20 is Loud and 9.9 is Quiet.
   */
  fun levelFor(intensity: Float, mild: Float, loud: Float, epic: Float): SnoringMiniChartData.Level {
    if (intensity < mild) {
      return SnoringMiniChartData.Level.Quiet
    }
    if (intensity < loud) {
      return SnoringMiniChartData.Level.Mild
    }
    if (intensity < epic) {
      return SnoringMiniChartData.Level.Loud
    }
    return SnoringMiniChartData.Level.Epic
  }

  companion object {
    private const val MIN_CHUNK_WIDTH_SECONDS = 30
    private const val EPSILON_NORMALIZED = 0.00001f
  }
}
