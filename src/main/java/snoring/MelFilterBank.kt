/*
 * Builds triangular filters spaced evenly on the mel scale over a spectrum of binCount bins, then
 * reduces any such spectrum to one value per band. The constructor rounds both frequency limits to
 * whole bins, allocates the weight matrix and work arrays, and then calls buildFilters.
 * buildFilters records each band's weights, its first bin and how many bins it covers. filter
 * reads those tables and writes into the same work arrays on every call, so calls on one instance
 * share that scratch state.
 */
package snoring

import dsp.vector.NativeVectorOps

class MelFilterBank(frequencyStep: Float, binCount: Int, bandCount: Int, minFreq: Float, maxFreq: Float) {
    private val binCount: Int
    private val bins: Int
    private val bandCount: Int
    private val bandTotal: Int
    private val lowFreq: Float
    private val highFreq: Float
    private val filterWeights: FloatArray
    private val startBins: IntArray
    private val binLengths: IntArray
    private val binBuffer: FloatArray
    private val bandOutput: FloatArray
    private val bandInput: FloatArray

    init {
        this.binCount = binCount
        bins = binCount
        this.bandCount = bandCount
        bandTotal = bandCount
        // Snaps the limit to the nearest bin frequency; with a step of 43.07 Hz, 125 Hz gives
        // rint(2.90) = 3 bins, so 129.2 Hz.
        lowFreq = Math.rint((minFreq / frequencyStep).toDouble()).toFloat() * frequencyStep
        highFreq = Math.rint((maxFreq / frequencyStep).toDouble()).toFloat() * frequencyStep
        // Row band holds that band's weight for every bin; entries outside a band's triangle stay
        // 0.
        filterWeights = FloatArray(binCount * bandCount)
        var i = 0
        while (i < filterWeights.size) {
            filterWeights[i] = 0f
            ++i
        }

        startBins = IntArray(bandCount)
        binLengths = IntArray(bandCount)
        bandOutput = FloatArray(bandCount)
        binBuffer = FloatArray(binCount)
        bandInput = FloatArray(binCount)

        buildFilters(frequencyStep)
    }

    fun buildFilters(frequencyStep: Float) {
        // Hz to mel: 2595 * log10(1 + f / 700)
        val lowMel = 2595f * Math.log10((1f + lowFreq / 700f).toDouble()).toFloat()
        val highMel = 2595f * Math.log10((1f + highFreq / 700f).toDouble()).toFloat()
        // bandCount + 2 equally spaced mel points are needed, since band b runs from point b
        // through its peak at point b + 1 to point b + 2; with 6 bands the range splits into 7
        // steps.
        val melStep = (highMel - lowMel) / (bandCount + 1)
        val melScale = FloatArray(binCount)
        var bin = 0
        while (bin < melScale.size) {
            // Mel value of each bin's frequency, bin * frequencyStep; bin 0 maps to 0 mel.
            melScale[bin] = 2595f * Math.log10((1f + bin * frequencyStep / 700f).toDouble()).toFloat()
            ++bin
        }
        // Triangular filters spaced evenly on the mel scale
        var band = 0
        while (band < bandCount) {
            val startMel = melStep * band + lowMel
            val centerMel = (band + 1) * melStep + lowMel
            val endMel = (band + 2) * melStep + lowMel
            // When no bin falls inside the triangle, first stays -1 and last stays 0; last counts
            // bins, so it is a length rather than an index.
            var first = -1
            var last = 0

            bin = 0
            while (bin < binCount) {
                var weight: Float
                val mel = melScale[bin]

                if (mel >= startMel) {
                    if (mel == centerMel) {
                        weight = 1f
                    } else if (mel < centerMel) {
                        weight = (mel - startMel) / (centerMel - startMel)
                    } else {
                        // Mel values rise with the bin index, so the first bin at or past endMel
                        // ends the band, and the bins it covered form one contiguous run starting
                        // at first.
                        if (!(mel < endMel)) {
                            break
                        }
                        weight = (endMel - mel) / (endMel - centerMel)
                    }
                    if (first == -1) {
                        first = bin
                    }
                    ++last
                    filterWeights[binCount * band + bin] = weight
                }
                ++bin
            }

            startBins[band] = first
            binLengths[band] = last
            ++band
        }
    }

    /**
     * Multiplies each band's run of bins by its weights and keeps the largest weighted value, not
     * their sum. With shouldLog it stores ln(value + 0.001), so a zero band becomes about -6.91.
     * bins must hold binCount values from binsOffset, and output needs bandCount slots from
     * outputOffset.
     */
    fun filter(bins: FloatArray, binsOffset: Int, output: FloatArray, outputOffset: Int, shouldLog: Boolean = true) {
        val vectorOps = NativeVectorOps.instance

        // Copying first lets the band loop index bins from 0 whatever binsOffset is.
        vectorOps.copyOffset(bandInput, 0, bins, binsOffset, binCount)
        var band = 0

        while (band < bandCount) {
            val start = startBins[band]
            val length = binLengths[band]
            var k = 0
            while (k < length) {
                binBuffer[k] = bandInput[start + k] * filterWeights[binCount * band + start + k]
                ++k
            }
            // binBuffer is reused by every band, so only its first length entries belong to this
            // band.
            output[band + outputOffset] = vectorOps.maxValueStrided(binBuffer, 0, 1, length)

            if (shouldLog) {
                output[band + outputOffset] = Math.log((output[band + outputOffset] + 1.0E-3f).toDouble()).toFloat()
            }
            ++band
        }
    }
}
