package app.sessions

import com.lanvolio.app.data.Session2
import com.lanvolio.app.ui.views.reports.SessionCalculationParameters

class SessionParametersCalculator {

    /**
     * Returns the intensity, range and max as floats; an empty list gives all zeros.
     */
    fun calculate(allSessions: List<Session2>): SessionCalculationParameters {
        var totalScore = 0f
        var totalI = 0f
        var maxI = 0f

        for (session in allSessions) {
            // Tracked per session but not used in the result
            val s = session.snoringDuration / session.diskUsageBytes
            if (s > totalScore) {
                totalScore = s
            }

            if (session.detectionScore > maxI) {
                maxI = session.detectionScore
            }
            totalI += session.detectionScore
        }

        val averageI = (totalI / allSessions.size)
        // Stretches the max by (n+1)/n, at least 20: scores 10 and 30 give 30*3/2 = 45.
        maxI = maxOf(maxI * (allSessions.size + 1) / allSessions.size, 20f)

        // The average is clamped to 10..40; for 10 and 30 it stays 20.
        val I = minOf(40f, maxOf(10f, averageI))
        // For 10 and 30: R = 90 - 80 = 10, so the max becomes 35.
        var R = 2 * maxI - 4 * I

        // A positive excess becomes the range and is taken off the max; otherwise the range is zero
        if (R > 0f) {
            maxI = maxI - R
        } else {
            R = 0f
        }

        // An empty list divides 0 by 0, giving NaN here.
        if (I.isNaN() || R.isNaN() || maxI.isNaN()) {
            return SessionCalculationParameters(0f, 0f, 0f)
        }

        return SessionCalculationParameters(I, R, maxI)
    }
}
