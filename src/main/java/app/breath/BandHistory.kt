/*
 * Holds one band's correlation history as numlags blocks of historyLength entries, filled by
 * shiftHistory from a ring buffer, and scores PeriodData candidates against it. shiftHistory must
 * run before lagScore so that each block is in time order.
 */
package app.breath

import dsp.vector.NativeVectorOps

class BandHistory internal constructor(private val averageCount: Int, private val historyLength: Int, private val band: Int) {
    val history: FloatArray

    init {
        history = FloatArray(historyLength * averageCount)
    }

    /**
     * Averages the score at lag with the score half a period later, so frames 10 checks lag and
     * lag + 5. If the first load fails the result is 0; if only the second fails, the first score
     * is returned undivided.
     */
    fun lagScore(periodData: PeriodData, lag: Int): Float {
        var meanCorr = 0f

        if (periodData.loadSegments(lag, history)) {
            meanCorr += periodData.meanCorrelation()
        } else {
            return 0f
        }

        val offset = periodData.frames / 2

        if (periodData.loadSegments(lag + offset, history)) {
            meanCorr += periodData.meanCorrelation()
        } else {
            return meanCorr
        }

        meanCorr /= 2f

        return meanCorr
    }

    // Unrolls each lag's ring buffer so that the oldest value comes first
    fun shiftHistory(history: FloatArray, historyHead: Int, remainder: Int) {
        for (band in 0 until averageCount) {
            val offset = band * historyLength
            NativeVectorOps.instance.copyRange(this.history, offset, history, historyHead + offset, remainder)
            NativeVectorOps.instance.copyRange(this.history, offset + remainder, history, offset, historyHead)
        }
    }
}
