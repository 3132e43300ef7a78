/*
 * Estimates breathing period and strength from per-band values that arrive one frame at a time.
 * pushFrame turns each band value into a change over a fixed span and decimates those changes
 * toward 24 frames per second. For each band it writes one score per lag into a ring of windowLen
 * entries, one ring per lag, and index is the head shared by all of these rings. analyze unrolls
 * each band's rings into its BandHistory and scans that history with every PeriodData candidate.
 * It returns the band whose accepted periods have the highest mean strength, or empty. analyze,
 * correlateBandSignals and pushFrame check that they run on the DSP thread, because the rings and
 * heads are shared mutable state.
 */
package app.breath

import dsp.DspThread
import dsp.vector.NativeVectorOps
import logging.Logger2
import stats.mean
import stats.median
import stats.standardDeviation

class BreathDetector(val bandCount: Int, sampleRate: Float, bufferSize: Int, type: DetrendType, range: BreathRange) {
    /**
     * One array per lag from lagMinIndex to lagMaxIndex; entry k has length lagGroups[k], which is
     * lagMinIndex + k.
     */
    private val lagWindows: MutableList<FloatArray> = mutableListOf()
    private val lagGroups: MutableList<Int> = mutableListOf()
    private val bandSignals: MutableList<FloatArray> = mutableListOf()
    private val deltaBuffers: MutableList<FloatArray> = mutableListOf()
    /**
     * Per band, numlags blocks of windowLen entries: block k belongs to lag k, and the current
     * column is index.
     */
    private val correlationBuffers: MutableList<FloatArray> = mutableListOf()
    private val smoothedBuffers: MutableList<FloatArray> = mutableListOf()
    /**
     * Per band, the last lagMaxIndex decimated deltas, newest at position 0.
     */
    private val lagEnvelopes: MutableList<FloatArray> = mutableListOf()
    /**
     * Scratch output for the per-lag pass in pushFrame, sized lagMaxIndex so the longest lag group
     * fits.
     */
    private val lagScores: FloatArray
    private val bandHistories: Array<BandHistory>
    /**
     * One candidate per period length in decimated frames, shared by all bands, so each lagScore
     * call overwrites its segments.
     */
    private val bandPeriods: Array<PeriodData>
    /**
     * Ring head of correlationBuffers, advanced once per decimated frame for all bands together.
     */
    var index = 0
    var signalIndex = 0
    var deltaIndex = 0
    val targetFps = 24.0
    val detrendType: DetrendType
    val bandDecimationFactor: Int
    val decimatedFps: Double
    val frameRate: Double
    private val minPeriod: Double
    private val windowLen: Int
    val maxIntFreq: Int
    private val lagMinIndex: Int
    private val lagMaxIndex: Int
    val numlags: Int
    val maxPeriod: Double
    val threshold: Float
    private val lagscoreSpinIterator: Int

    init {
        this.detrendType = type
        minPeriod = range.minPeriod
        maxPeriod = range.maxPeriod

        threshold = type.threshold

        // Incoming frames per second, for example 48000 / 1000 = 48.
        frameRate = (sampleRate / bufferSize).toDouble()

        // With 48 fps, 48 / 24 rounds to 2 incoming frames per decimated frame. A frameRate of 12
        // or less makes rint give 0.
        bandDecimationFactor = Math.rint(frameRate / targetFps).toInt()

        decimatedFps = frameRate / bandDecimationFactor
        val histMaxSamples = Math.rint(frameRate).toInt()

        // The ring holds about one second of frames for a one-way difference and two seconds when
        // both directions are used.
        maxIntFreq = if (type.detrendBothWays) {
            histMaxSamples * 2
        } else {
            histMaxSamples
        }

        // The period range is scaled by 0.1 and then converted to frames. 2.4 s at 24 fps gives
        // rint(5.76) = 6 and 8 s gives rint(19.2) = 19, so numlags is 14.
        lagMinIndex = Math.rint(minPeriod * 0.1 * decimatedFps).toInt()
        lagMaxIndex = Math.rint(maxPeriod * 0.1 * decimatedFps).toInt()
        numlags = lagMaxIndex - lagMinIndex + 1
        lagscoreSpinIterator = lagMaxIndex - 1
        // In the example this is rint((60 + 24 + 48) * 24) = 3168 decimated frames.
        windowLen = Math.rint((60.0f + maxPeriod * 3 + frameRate) * decimatedFps).toInt()

        // initialize lag windows
        if (lagMinIndex <= lagMaxIndex) {
            // Only lagEnvelope is kept, copied from the zero-filled lagWindow, and lagGroups
            // records its length i.
            for (i in lagMinIndex..lagMaxIndex) {
                val lagEnvelope = FloatArray(i)
                val lagWindow = FloatArray(i * 2)
                NativeVectorOps.instance.fill(lagWindow, i * 2, 0)
                NativeVectorOps.instance.copyRange(lagEnvelope, 0, lagWindow, i, i)
                lagWindows.add(lagEnvelope)
                lagGroups.add(i)
            }
        }

        lagScores = FloatArray(this.lagMaxIndex)

        // Every band gets its own signal ring, decimation buffer, lag envelope, and numlags x
        // windowLen correlation buffer.
        for (bandIndex in 0 until bandCount) {
            val bandSignal = FloatArray(maxIntFreq)

            for (i in 0 until maxIntFreq) {
                bandSignal[i] = 0f
            }

            bandSignals.add(bandSignal)

            val deltaBuffer = FloatArray(bandDecimationFactor)

            for (i in 0 until bandDecimationFactor) {
                deltaBuffer[i] = 0f
            }

            deltaBuffers.add(deltaBuffer)

            val lagEnvelope = FloatArray(this.lagMaxIndex)

            for (i in 0 until this.lagMaxIndex) {
                lagEnvelope[i] = 0f
            }

            lagEnvelopes.add(lagEnvelope)
            correlationBuffers.add(FloatArray(windowLen * numlags))
            smoothedBuffers.add(FloatArray(windowLen * numlags))
        }

        var bandHistories: MutableList<BandHistory> = mutableListOf()

        for (bandIndex in 0 until bandCount) {
            // Uses the same numlags x windowLen layout as correlationBuffers, so shiftHistory can
            // unroll the buffer block by block.
            bandHistories.add(BandHistory(numlags, windowLen, bandIndex))
        }

        this.bandHistories = bandHistories.toTypedArray()

        // At 24 fps the candidates run from rint(57.6) = 58 to 192 frames, which gives 135
        // PeriodData objects.
        val minFrameIndex = Math.rint(decimatedFps * this.minPeriod).toInt()
        val maxFrameIndex = Math.rint(decimatedFps * this.maxPeriod).toInt()

        bandPeriods = mutableListOf<PeriodData>().apply {
            for (c in minFrameIndex..maxFrameIndex) {
                this.add(
                    PeriodData(
                        frames = c,
                        period = c / decimatedFps,
                        historyLength = windowLen
                    )
                )
            }
        }.toTypedArray()
    }

    /**
     * Fold step that sums the accepted periods in seconds.
     */
    private fun addPeriod(period: Double, breath: Breath): Double {
        return period + breath.period
    }

    fun analyze(): BreathValues {
        DspThread.checkDspThread()

        val breath = correlateBandSignals()

        return breath
    }

    fun correlateBandSignals(): BreathValues {
        DspThread.checkDspThread()

        val best = BreathValues.empty
        // At 24 fps the scan covers up to 1440 frames (60 s), steps 48 frames (2 s) after a miss,
        // and stops after 720 frames (30 s) of misses.
        val maxFrames = Math.rint(60.0 * decimatedFps).toInt()
        val maxIndex = Math.rint(decimatedFps * 2).toInt()
        val minIndex = Math.rint(decimatedFps * (60.0 - 30.0)).toInt()
        // Entries from index to the end of each block are the older part of the ring.
        val len = windowLen - index

        for (i in bandHistories.indices) {
            bandHistories[i].shiftHistory(correlationBuffers[i], index, len)
        }

        var bestBreath = best

        for (i in bandHistories.indices) {
            var m = 0
            var n = 0
            val breathPeriods: MutableList<Breath> = mutableListOf()

            // m is the lag into the unrolled history; n counts only the frames skipped without an
            // accepted period.
            while (m < maxFrames && n < minIndex) {
                var bestPeriod = Breath(-100.0, 0, -100f)
                // Starting at 0 lets only positive scores replace the placeholder, whose strength
                // of -100 stays below the default threshold of 0.
                var maxLagScore = 0f

                for (item in bandPeriods.indices) {
                    val pPeriod = bandPeriods[item]
                    val lagScore = bandHistories[i].lagScore(pPeriod, m)

                    // The strict comparison keeps the earliest candidate when scores tie.
                    if (!(lagScore <= maxLagScore)) {
                        bestPeriod = Breath(pPeriod.period, pPeriod.frames, lagScore)
                        maxLagScore = lagScore
                    }
                }

                if (bestPeriod.strength > threshold) {
                    breathPeriods.add(bestPeriod)
                    // After a hit the scan jumps a whole period ahead, so the next search starts
                    // at the following breath.
                    m += bestPeriod.frames
                } else {
                    m += maxIndex
                    n += maxIndex
                }
            }

            val periodSum = breathPeriods.fold(0.0) { acc, bandBreath -> addPeriod(acc, bandBreath) }

            // Less than 30 s of accepted periods ends the whole call with empty, so later bands
            // are not scanned and an earlier band's result is dropped.
            if (periodSum < 30.0) {
                return BreathValues.empty
            }

            val strengths = FloatArray(breathPeriods.size)

            for (k in breathPeriods.indices) {
                strengths[k] = breathPeriods[k].strength
            }

            val deviationPeriods = FloatArray(breathPeriods.size)

            for (k in breathPeriods.indices) {
                deviationPeriods[k] = breathPeriods[k].period.toFloat()
            }

            val periods = FloatArray(breathPeriods.size)

            for (k in breathPeriods.indices) {
                periods[k] = breathPeriods[k].period.toFloat()
            }

            // Gives the mean score, the median period, and the standard deviation of the accepted
            // periods, all in seconds.
            val bestTemp = BreathValues(
                strengths.mean(),
                periods.median().toDouble(),
                deviationPeriods.standardDeviation().toDouble(),
                i
            )

            // The strict comparison keeps the lower-indexed band when strengths tie.
            if (!(bestTemp.strength <= bestBreath.strength)) {
                bestBreath = bestTemp
            }
        }

        return bestBreath
    }

    /**
     * Ring advance: with length 3 the head goes 0, 1, 2, 0; with length 1 it is always 0.
     */
    fun incrementIndex(head: Int, length: Int): Int {
        return if (head < length - 1) head + 1 else 0
    }

    fun pushFrame(values: FloatArray) {
        DspThread.checkDspThread()
        val bandCount = this.bandCount

        // A frame with the wrong band count is logged and dropped, and no head moves.
        if (values.size != bandCount) {
            Logger2.instance.log("values count " + values.size + " does not match band count " + bandCount)
            return
        }

        if (detrendType.detrendBothWays) {
            for (band in values.indices) {
                val previous = values[band]
                // Here the ring spans two seconds, so the slot about to be overwritten holds the
                // oldest value, and combinedChange adds that value to the new one.
                val combinedChange = (previous + bandSignals[band][signalIndex])
                bandSignals[band][signalIndex] = previous
                // sample half a ring buffer behind the current one
                val oppositeIndex = signalIndex - maxIntFreq / 2
                // A negative index wraps around: with maxIntFreq 96 and signalIndex 10, the sample
                // comes from slot 10 - 48 + 96 = 58.
                val oppositeSample = if (oppositeIndex < 0) {
                    bandSignals[band][oppositeIndex + maxIntFreq]
                } else {
                    bandSignals[band][oppositeIndex]
                }

                // Stores the middle sample minus the average of the newest and oldest samples.
                deltaBuffers[band][deltaIndex] = oppositeSample - (combinedChange / 2.0f)
            }
        } else {
            for (band in values.indices) {
                // The slot still holds the value from maxIntFreq frames earlier, about one second
                // back.
                val change = values[band] - bandSignals[band][signalIndex]
                bandSignals[band][signalIndex] = values[band]
                deltaBuffers[band][deltaIndex] = change
            }
        }

        // The heads advance after the writes, so the next slot is the oldest entry.
        signalIndex = incrementIndex(signalIndex, maxIntFreq)
        deltaIndex = incrementIndex(deltaIndex, bandDecimationFactor)

        // decimate
        if (deltaIndex == bandDecimationFactor - 1) {
            for (band in values.indices) {
                val native = NativeVectorOps.instance
                val delta = native.maxValueStrided(deltaBuffers[band], 0, 1, bandDecimationFactor)

                val shiftSource = lagEnvelopes[band]
                // Moving lagMaxIndex - 1 entries up one slot drops the oldest delta and frees
                // position 0.
                native.copyRange(shiftSource, 1, shiftSource, 0, lagscoreSpinIterator)

                lagEnvelopes[band][0] = delta

                for (lagIndex in 0 until numlags) {
                    native.addVectorsOffset(
                        lagWindows[lagIndex], 0, 1,
                        lagEnvelopes[band], 0, 1,
                        lagScores, 0, 1,
                        lagGroups[lagIndex]
                    )

                    correlationBuffers[band][windowLen * lagIndex + index] =
                        native.maxValueStrided(lagScores, 0, 1, lagGroups[lagIndex])
                }
            }

            // This sits outside the band loop, so every band writes the same column on each
            // decimated frame.
            index = incrementIndex(index, windowLen)
        }
    }
}
