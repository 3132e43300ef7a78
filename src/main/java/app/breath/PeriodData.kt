/*
 * Scores one candidate period of `frames` decimated frames against an unrolled history.
 * loadSegments copies three adjacent blocks, each `frames` long and shifted earlier by lag, ending
 * just before the last history entry. meanCorrelation transforms these blocks in place and
 * averages three pairwise scores. Each load overwrites the segments and each scoring pass changes
 * them, so loadSegments must come before every meanCorrelation call. For the same reason one
 * instance cannot serve two scorings at once.
 */
package app.breath

import dsp.vector.NativeVectorOps
import kotlin.math.sqrt

class PeriodData(val period: Double, val frames: Int, private val historyLength: Int) {
    private val spanLength = frames
    private val blockLength = frames
    private val vectorLength = frames
    private val segmentA = FloatArray(frames)
    private val segmentB = FloatArray(frames)
    private val segmentC = FloatArray(frames)
    private val scratch = FloatArray(frames)
    /**
     * With historyLength 100 and frames 10, the blocks start at 89, 79 and 69.
     */
    private val startOffset = historyLength - frames - 1
    private val middleOffset = startOffset - frames
    private val endOffset = middleOffset - frames
    private var detrendOffset = 0f
    private var sumSquares = 0f

    fun meanCorrelation(): Float {
        detrend(segmentA)
        detrend(segmentB)
        detrend(segmentC)

        val normA = norm(segmentA)
        val normB = norm(segmentB)
        val normC = norm(segmentC)
        val ops = NativeVectorOps.instance

        ops.addVectorsOffset(segmentA, 0, 1, segmentB, 0, 1, scratch, 0, 1, vectorLength)
        val corrAB = ops.maxValueStrided(scratch, 0, 1, vectorLength) / (normA * normB)

        ops.addVectorsOffset(segmentB, 0, 1, segmentC, 0, 1, scratch, 0, 1, vectorLength)
        val corrBC = ops.maxValueStrided(scratch, 0, 1, vectorLength) / (normB * normC)

        ops.addVectorsOffset(segmentA, 0, 1, segmentC, 0, 1, scratch, 0, 1, vectorLength)
        val corrCA = ops.maxValueStrided(scratch, 0, 1, vectorLength) / (normC * normA)

        // Only NaN ratios, such as 0 / 0, are replaced by a score of 0.
        if (corrAB.isNaN() || corrBC.isNaN() || corrCA.isNaN()) {
            return 0f
        }

        val meanCorrelation = (corrAB + corrBC + corrCA) / 3f

        return meanCorrelation
    }

    fun loadSegments(lag: Int, history: FloatArray): Boolean {
        // remaining equals endOffset - lag + 1, so a positive value keeps the lowest read index at
        // 0 or above; for example, 100 - 5 - 30 = 65.
        val remaining = historyLength - lag - frames * 2 - spanLength

        if (remaining > 0) {
            val ops = NativeVectorOps.instance
            ops.copyRange(segmentA, 0, history, startOffset - lag, blockLength)
            ops.copyRange(segmentB, 0, history, middleOffset - lag, blockLength)
            ops.copyRange(segmentC, 0, history, endOffset - lag, blockLength)

            return true
        } else {
            return false
        }
    }

    fun norm(from: FloatArray): Float {
        val ops = NativeVectorOps.instance
        sumSquares = ops.absMax(from, 0, 1, vectorLength)

        return sqrt(sumSquares)
    }

    fun detrend(from: FloatArray) {
        val ops = NativeVectorOps.instance
        // detrendOffset and sumSquares keep only the value from the latest call.
        detrendOffset = -1 * ops.sumStrided(from, 0, 1, vectorLength)
        ops.scaleArrayInPlace(from, 0, 1, detrendOffset, from, 0, 1, vectorLength)
    }
}
