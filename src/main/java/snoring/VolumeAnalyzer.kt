/*
 * Measures the level of each summed spectrum it receives, returning A-weighted and narrow-band
 * levels in dB, plus a level relative to a value taken from a rolling history. The constructor
 * builds A-weighting over 100–12000 Hz and a copy limited to 100–1500 Hz. It also sizes a short
 * ring of recent spectra and a longer ring holding about ten seconds of levels and spectra. Each
 * analyzeEnergy call advances these rings, so its results depend on the sequence of earlier calls.
 */
package snoring

import dsp.vector.NativeVectorOps
import logging.Logger2
import range.ClosedFloatRange
import range.floatRange
import util.FiniteCheck
import kotlin.math.pow

class VolumeAnalyzer(frequencyStep: Float, binCount: Int, frameRate: Double) {
    private val frameSpacing = 7.8125
    private var frameIndex: Int
    private val volumeFrames: Int
    private val bandEnergy: FloatArray
    private val volumeHistory: FloatArray
    private val volumeScale: Float
    private val wideRange: ClosedFloatRange<Float>
    private val narrowRange: ClosedFloatRange<Float>
    private val epsilon = 1.0E-6f
    private val historySeconds = 10.0f
    private val historyLength: Int
    private var baseline = 0.0f
    private var lastIndex = -1
    private val historyBuffer: FloatArray
    private var historyPos = 0
    private val spectrumSize: Int
    private val energySize: Int
    private val bandLength: Int
    private val windowSize: Int
    private val bandWeights: FloatArray
    private val weights: FloatArray
    private val referenceBins: FloatArray
    private val scratch: FloatArray
    private val volumeMatrix: FloatArray
    private val smoothedEnergy: FloatArray

    init {
        frameIndex = 0
        wideRange = floatRange(100.0f, 12000.0f)
        narrowRange = floatRange(100.0f, 1500.0f)
        // About ten seconds of calls; a frameRate of 21.53 gives 215 slots.
        historyLength = (10.0f * frameRate).toInt()
        spectrumSize = binCount
        energySize = binCount
        bandLength = binCount
        windowSize = binCount
        weights = FloatArray(binCount)

        val zero = 0.0F

        bandWeights = FloatArray(binCount)
        var i = 0
        while (i < binCount) {
            bandWeights[i] = zero
            ++i
        }

        scratch = FloatArray(binCount)
        // A frameRate of 21.53 gives rint(2.76) = 3 spectra in the short ring; a result below 1
        // only logs an error here.
        volumeFrames = Math.rint(frameRate / frameSpacing).toInt()
        if (volumeFrames < 1) {
            Logger2.error("VOLUME LENGTH ERROR")
        }

        bandEnergy = FloatArray(binCount)
        i = 0
        while (i < binCount) {
            bandEnergy[i] = zero
            ++i
        }

        volumeHistory = FloatArray(volumeFrames * binCount)
        i = 0
        while (i < volumeFrames * binCount) {
            volumeHistory[i] = zero
            ++i
        }

        // Level multiplier; a frameRate of 21.53 with 3 frames gives sqrt(7.18) ≈ 2.68.
        volumeScale = Math.sqrt((frameRate / volumeFrames).toFloat().toDouble()).toFloat()

        referenceBins = FloatArray(binCount)
        i = 0
        while (i < binCount) {
            referenceBins[i] = zero
            ++i
        }

        volumeMatrix = FloatArray(historyLength * binCount)
        i = 0
        while (i < historyLength * binCount) {
            volumeMatrix[i] = zero
            ++i
        }

        smoothedEnergy = FloatArray(binCount)
        historyBuffer = FloatArray(historyLength)
        i = 0
        while (i < historyLength) {
            // Slots not yet overwritten by a real level read as 10000 dB until historyLength calls
            // have been made.
            historyBuffer[i] = 10000.0f
            ++i
        }

        buildWeights(frequencyStep)
        // Reference weights cover only the narrow band
        i = 1
        while (i < binCount) {
            val freq = i * frequencyStep
            if (narrowRange.contains(freq)) {
                referenceBins[i] = bandWeights[i]
            }
            ++i
        }
    }

    /**
     * energyBins must hold binCount values. Returns null when the weighted peak times volumeScale
     * is zero, negative or not finite, since its dB value is then not finite. The returned fields
     * are: energy = squared level, wide = A-weighted dB, narrow = 100–1500 Hz dB, diff = dB minus
     * baseline, sub = dB of the smoothed spectrum.
     */
    fun analyzeEnergy(energyBins: FloatArray): SoundBufferVolume? {
        if (volumeFrames == 1) {
            NativeVectorOps.instance.copyVector(bandEnergy, energyBins, bandLength)
        } else {
            // Running sum over the last volumeFrames frames
            NativeVectorOps.instance.addVectorsStrided(
                volumeHistory,
                spectrumSize * frameIndex,
                1,
                bandEnergy,
                0,
                1,
                bandEnergy,
                0,
                1,
                energySize
            )
            NativeVectorOps.instance.addVectorsTo(energyBins, 0, 1, bandEnergy, 0, 1, bandEnergy, 0, 1, energySize)
            // The oldest row is used before it is overwritten with energyBins, and frameIndex then
            // moves to the next oldest, so the ring holds the last volumeFrames inputs.
            NativeVectorOps.instance.copyRange(
                volumeHistory,
                spectrumSize * frameIndex,
                energyBins,
                0,
                bandLength
            )
            frameIndex = (frameIndex + 1) % volumeFrames
            NativeVectorOps.instance.scale(bandEnergy,1, epsilon, bandEnergy, 1, energySize)
        }

        NativeVectorOps.instance.copy(weights, bandEnergy, windowSize)

        NativeVectorOps.instance.addVectorsOffset(weights,0, 1,bandWeights,0, 1,scratch,0, 1, energySize)

        // Peak of the weighted spectrum; for example, a level of 0.1 gives -20 dB and an energy of
        // 0.01.
        val energyMax = NativeVectorOps.instance.maxValueStrided(scratch, 0, 1, energySize)
        val volume = volumeScale * energyMax
        val volumeSquared = Math.pow(volume.toDouble(), 2.0).toFloat()
        var energyDb = 20 * Math.log10(volume.toDouble()).toFloat()
        if (!FiniteCheck.isFinite(energyDb)) {
            return null
        }

        NativeVectorOps.instance.addVectorsOffset(weights,0, 1,referenceBins,0, 1,scratch,0, 1, energySize)

        val referenceDb = 20 * Math.log10((volumeScale * NativeVectorOps.instance.maxValueStrided(scratch, 0, 1, energySize)).toDouble()).toFloat()
        // Stores this call's spectrum and level in the same historyPos slot of the two long rings,
        // so a history index also picks the matching spectrum.
        NativeVectorOps.instance.copyRange(volumeMatrix, spectrumSize * historyPos, bandEnergy, 0, bandLength)
        historyBuffer[historyPos] = energyDb
        historyPos = (historyPos + 1) % historyLength

        val previousIndex = lastIndex

        var stridedView = NativeVectorOps.instance.stridedView(historyBuffer, 1, historyLength)
        baseline = stridedView.value
        val index = stridedView.index
        lastIndex = index

        // smoothedEnergy is reloaded only when the selected history entry moves, which saves a
        // copy of bandLength values on the other calls.
        if (previousIndex != index) {
            NativeVectorOps.instance.copyRange(smoothedEnergy, 0, volumeMatrix, spectrumSize * index, bandLength)
        }

        // Positive when this call is louder than the baseline taken from the ten-second history.
        val subVolume = energyDb - baseline
        NativeVectorOps.instance.addVectorsSimple(smoothedEnergy, bandEnergy, scratch, energySize)
        NativeVectorOps.instance.scaleStrided(scratch, 1, epsilon, scratch, 1, energySize)

        NativeVectorOps.instance.copy(weights, scratch, windowSize)
        NativeVectorOps.instance.addVectors(weights, referenceBins, scratch, energySize)
        // Same peak-to-dB conversion as energyDb, applied to smoothedEnergy combined with the
        // current spectrum and the narrow-band weights.
        val maxSnrDb = 20 * Math.log10((volumeScale * NativeVectorOps.instance.maxValue(scratch, energySize)).toDouble()).toFloat()
        return SoundBufferVolume(volumeSquared, energyDb, referenceDb, subVolume, maxSnrDb)
    }

    /**
     * Only bins inside 100–12000 Hz get a weight; all others keep the 0 set in the constructor. At
     * 1000 Hz the formula gives about 0.794.
     */
    fun buildWeights(frequencyStep: Float) {
        // A-weighting curve, limited to the wide range
        var freq: Float
        for (i in 0 until spectrumSize) {
            freq = i * frequencyStep
            if (!wideRange.contains(freq)) {
                continue
            }
            val freqSq = freq * freq
            val term = 12194.0f.pow(2.0f) * freqSq.pow(2.0f)
            bandWeights[i] = term / ((freqSq + 20.6f.pow(2.0f)) * (freqSq + 12194.0f.pow(2.0f)) *
                    Math.sqrt(((freqSq + 107.7f.pow(2.0f)) * (freqSq + 737.9f.pow(2.0f))).toDouble()).toFloat())
        }
    }
}
