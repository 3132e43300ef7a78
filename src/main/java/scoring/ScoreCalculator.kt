/*
 * Scores a session's chart points and averages those scores. Each point's score comes from the
 * session's detection profile. For sessions whose platform is 1, that score is also divided by a
 * weight chosen from the algorithm version. averageScore folds the per-point scores into a running
 * mean and scales each one by 10.
 */
package scoring

import audio.snore.SnoreSettings
import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Session2

object ScoreCalculator {

    // Running mean of the point scores, each scaled by 10
    @JvmStatic
    fun averageScore(session: Session2, points: List<ChartPoint>): Float {
        var average = 0f
        for (i in points.indices) {
            // Incremental mean: point scores 1 and 3 give 10, then (30 + 10 × 1) / 2 = 20. An
            // empty list returns 0.
            average = (pointScore(session, points, i) * 10f + average * i) / (i + 1)
        }
        return average
    }

    @JvmStatic
    fun pointScore(session: Session2, points: List<ChartPoint>, i: Int): Float =
        points[i].scorePoint(session)

    fun ChartPoint.scorePoint(session: Session2): Float {
        val profile = session.detectionProfile
        return scoreWithProfile(profile, session.algorithmVersion, session.platform)
    }

    fun ChartPoint.scoreWithProfile(
        detectionProfile: SnoreSettings,
        algorithmVersion: Int,
        sourcePlatform: Int,
    ): Float {
        // Excluded points score 0 but still count toward the average's divisor.
        if (isExcluded) return 0f
        val raw = detectionProfile.scaledSoundIntensity(this).toFloat()
        return when {
            sourcePlatform == 1 -> raw / versionWeight(algorithmVersion.toFloat())
            else -> raw
        }
    }

    // The same score, with the point passed as an argument.
    @JvmName("scoreWithProfileOf")
    fun scoreWithProfile(chartPoint: ChartPoint, profile: SnoreSettings, algorithmVersion: Int, sessionPlatform: Int): Float =
        chartPoint.scoreWithProfile(profile, algorithmVersion, sessionPlatform)

    // Divisor for scores recorded on platform 1, by algorithm version
    fun versionWeight(algorithmVersion: Float): Float = when {
        // Branches are checked in order, so version 3 gets 0.1360 and version 0 or below gets 1.
        // Dividing by 0.0910 raises the score about elevenfold.
        algorithmVersion >= 6.0f -> 1.0000f
        algorithmVersion == 5.0f -> 0.8000f
        algorithmVersion > 1.0f -> 0.1360f
        algorithmVersion == 1.0f -> 0.0910f
        else -> 1.0000f
    }
}
