/*
 * Turns each incoming audio buffer into 1024-sample FFT frames that overlap by half. Depending on
 * feature flags, it feeds breathing and apnea listeners, stores mel band levels, and rebuilds a
 * filtered, downsampled signal with its volume. process scales the input, joins it to the last 512
 * samples of the previous buffer and transforms each frame. It accumulates per-frame squared
 * spectra into energyBuffer and resynthesised frames into spectrumBuffer. overlapBuffer and
 * spectrumBuffer carry their tails from call to call, so buffers must arrive in order and with the
 * constructor's bufferSize. After the frame loop, VolumeAnalyzer measures the summed energy, and a
 * SoundBuffer is built from every downsample-th output sample.
 */
package snoring

import audio.AudioData
import audio.AudioEncoding
import audio.AudioFormat
import audio.SnoreMode
import audio.TimeRange
import dsp.DspThread
import dsp.vector.NativeVectorOps
import featureflags.FeatureFlags
import fft.FftBuffer
import fft.FftFacade
import math.MathUtil
import util.FiniteCheck

class SnoreAnalyzer constructor(
    sampleRate: Double,
    bufferSize: Int,
    downsample: Int,
    filename: String?,
    apneaDetector: ApneaDetector?,
    breathingProcessor: BreathingProcessor?
) {
    private val fftSize: Int
    private val windowSize: Int
    private val melBands: Int
    private val breathingBands: Int
    private var gain: Float
    private val processor: FftFacade
    private val downsampleFactor: Int
    private val bufferSize: Int
    private val apneaDetector: ApneaDetector?
    private val bufferLength: Int
    private val frameCount: Int
    private val downsampledSize: Int
    private val downsampledLength: Int
    private var scale: Float
    private val frequencyStep: Float

    private val inputBuffer: FloatArray
    private val overlapBuffer: FloatArray
    private val spectrumBuffer: FloatArray
    private val smoothedBuffer: FloatArray
    private val windowedBuffer: FloatArray
    private val previousFrame: FloatArray
    private val halfSpectrumSize: Int
    private val shiftedSize: Int
    private val snoreBuffer: FloatArray
    private val format: AudioFormat
    private val delayFrames: Int
    private val sourceSize: Int
    private val binCount: Int
    private val bandBins: Int
    private val spectrumSize: Int
    private val bandEnergies: FloatArray
    private val energyBuffer: FloatArray
    private val bandHistory: FloatArray
    private val bandBuffer: FloatArray
    private val breathingBuffer: FloatArray

    private val breathingProcessor: BreathingProcessor?
    private val transform: FftBuffer
    private val volumeAnalyzer: VolumeAnalyzer
    private val wideBank: MelFilterBank
    private val narrowBank: MelFilterBank
    private val spectrumLength: Int
    private val magnitudeSize: Int
    private val magnitudes: FloatArray

    init {
        fftSize = 1024
        windowSize = 1024
        melBands = 64
        breathingBands = 6
        gain = 2f
        processor = FftFacade.Companion.getInstance()
        this.downsampleFactor = downsample
        this.bufferSize = bufferSize
        this.apneaDetector = apneaDetector
        bufferLength = bufferSize
        // Frames advance by 512 samples, half of fftSize, so a bufferSize of 2048 yields 4 frames;
        // the last one ends at index 2560, the end of overlapBuffer.
        frameCount = bufferSize / 512
        downsampledSize = bufferSize / downsample
        downsampledLength = downsampledSize
        // Gain applied to every resynthesised frame before it is overlap-added.
        scale = 2f / 1024
        // Hz per FFT bin; 44100 Hz gives about 43.07 Hz.
        frequencyStep = sampleRate.toFloat() / 1024
        inputBuffer = FloatArray(bufferSize)
        // Previous half window followed by the current buffer
        val overlapSize = bufferSize + 1024 / 2
        overlapBuffer = FloatArray(overlapSize)
        val zero = 0f
        var i = 0
        while (i < overlapSize) {
            overlapBuffer[i] = zero
            ++i
        }

        // Overlap-add accumulator for resynthesised frames, the same size as overlapBuffer; its
        // last 512 values carry into the next call.
        spectrumBuffer = FloatArray(overlapSize)
        i = 0
        while (i < overlapSize) {
            spectrumBuffer[i] = zero
            ++i
        }

        val bufferLen = this.bufferSize
        smoothedBuffer = FloatArray(bufferLen)
        i = 0
        while (i < bufferLen) {
            smoothedBuffer[i] = zero
            ++i
        }

        windowedBuffer = FloatArray(fftSize)
        previousFrame = FloatArray(fftSize)
        // Zero-filled here and only read afterwards, so adding it to each frame leaves the frame
        // unchanged.
        NativeVectorOps.instance.fill(previousFrame, windowSize, 0.toByte().toInt())
        // 513 = 1024 / 2 + 1 and 1535 = 512 * 3 - 1; starting at 513 and running 1535 values
        // reaches index 2047 of the transform output.
        halfSpectrumSize = fftSize / 2 + 1
        shiftedSize = fftSize / 2 * 3 - 1
        snoreBuffer = FloatArray(shiftedSize)
        i = 0
        while (i < shiftedSize) {
            snoreBuffer[i] = zero
            ++i
        }

        format =
            AudioFormat(AudioEncoding.Float32, MathUtil.roundToInt(sampleRate / downsample), 1, false)
        delayFrames = MathUtil.scaleFor(fftSize).toInt()
        sourceSize = bufferSize
        // bufferSize / 4 + 1 bins per stored spectrum; a bufferSize of 2048 gives 513, the same as
        // magnitudeSize.
        binCount = this.bufferSize / 4 + 1
        bandBins = binCount
        spectrumSize =  bandBins
        energyBuffer = FloatArray(spectrumSize )
        // One row of binCount values per frame; bandHistory likewise keeps one row of 64 mel
        // levels per frame.
        bandEnergies = FloatArray(spectrumSize  * frameCount)
        bandHistory = FloatArray(frameCount * melBands)
        bandBuffer = FloatArray(melBands)
        breathingBuffer = FloatArray(breathingBands)
        this.breathingProcessor = breathingProcessor
        transform = FftBuffer(windowSize)
        // The rate passed here is buffers per second, for example 44100 / 2048 ≈ 21.53.
        volumeAnalyzer = VolumeAnalyzer(frequencyStep, spectrumSize , sampleRate / bufferSize)
        // 64 bands between 125 and 7500 Hz feed the stored mel history, while narrowBank gives 6
        // bands up to 12000 Hz for breathing.
        wideBank = MelFilterBank(frequencyStep, spectrumSize , melBands, 125f, 7500f)
        narrowBank = MelFilterBank(frequencyStep, spectrumSize , breathingBands, 125f, 12000f)
        spectrumLength = fftSize / 2 + 1
        magnitudeSize = spectrumLength

        magnitudes = FloatArray(magnitudeSize)
    }

    /**
     * Reduces a squared-magnitude spectrum to 6 log band levels in breathingBuffer, falling back
     * to energyBuffer when bins is null. The same array is returned each time and overwritten by
     * the next call, so callers that keep the values must copy them.
     */
    public fun computeBreathingBands(bins: FloatArray?): FloatArray {
        val fs = bins ?: energyBuffer
        narrowBank.filter(fs, 0, breathingBuffer, 0)
        return breathingBuffer
    }

    /**
     * Strong mode multiplies the input by 10; Normal and every other mode leave it at 1.
     */
    fun gainForMode(mode: SnoreMode): Float {
        return if (mode == SnoreMode.Strong) {
            10f
        } else {
            if (SnoreMode.Normal == mode) 1f else 1f
        }
    }

    /**
     * Returns null when FeatureFlags.isDownsamplerStft() is false, when the sound-buffer flag is
     * off, or when the volume analysis yields null; otherwise it returns a SoundBuffer for this
     * input. input must hold at least bufferSize samples.
     */
    fun process(input: FloatArray, date: Long, time: TimeRange, mode: SnoreMode): SoundBuffer? {
        DspThread.checkDspThread()
        if (!FeatureFlags.isDownsamplerStft()) {
            return null
        }
        val vectorOps = NativeVectorOps.instance
        // The scaled copy goes into inputBuffer, so the caller's array is only read.
        vectorOps.scaleArray(input, 0, 1, gainForMode(mode), inputBuffer, 0, 1, bufferLength)
        var offset = 0
        val _offset = 0
        // Shift the tail of the previous buffer to the front and append the new samples
        vectorOps.copyRange(overlapBuffer, _offset, overlapBuffer, bufferSize, fftSize / 2)
        vectorOps.copyRange(overlapBuffer, fftSize / 2, inputBuffer, _offset, bufferSize)
        if (FeatureFlags.isComputeSoundBuffer()) {
            // Moves the unfinished overlap-add tail to the front and clears the rest before this
            // call's frames are added in.
            vectorOps.copyRange(spectrumBuffer, 0, spectrumBuffer, bufferSize, fftSize / 2)
            var j = fftSize / 2
            while (j < spectrumBuffer.size) {
                spectrumBuffer[j] = 0f
                ++j
            }
        }
        // energyBuffer sums only this call's frame spectra, so it restarts at zero on each call.
        var i = 0
        while (i < binCount) {
            energyBuffer[i] = 0.0f
            ++i
        }

        for (frame in 0 until frameCount) {
            // Frame starts in overlapBuffer are 0, 512, 1024 and so on; the same offset places the
            // frame's output in spectrumBuffer.
            offset = fftSize * frame / 2
            vectorOps.addVectorsOffset(
                overlapBuffer,
                offset,
                1,
                previousFrame,
                _offset,
                1,
                windowedBuffer,
                _offset,
                1,
                windowSize
            )
            transform.setRealInput(windowedBuffer)
            processor.transform(transform)
            var fs3: FloatArray
            if (FeatureFlags.isBreathFlowPrepare() || FeatureFlags.isBreathingRatePrepare()) {
                // Combines the even and odd entries of the interleaved output into 513 squared magnitudes.
                var k = 0
                while (k < magnitudeSize) {
                    val re = transform.output[2 * k]
                    val im = transform.output[2 * k + 1]
                    magnitudes[k] = re * re + im * im
                    ++k
                }
                fs3 = magnitudes
                // A NaN or infinite peak skips the rest of this frame through continue, including
                // mel storage and resynthesis.
                if (!FiniteCheck.isFinite(vectorOps.maxValueStrided(fs3, _offset, 1, magnitudeSize)))
                    continue
                if (FeatureFlags.isBreathingRatePrepare()) {
                    // Listeners receive the shared breathingBuffer and magnitudes arrays, which
                    // the next frame overwrites.
                    fs3 = computeBreathingBands(magnitudes)
                    breathingProcessor?.processBands(fs3)

                    apneaDetector?.onBreathingBands(fs3)
                }
                if (FeatureFlags.isBreathFlowPrepare()) {
                    apneaDetector?.onAudioBins(magnitudes)
                }
            }
            // Overwrites output indices 513 to 2047 with snoreBuffer, which holds only the zeros
            // set in the constructor, so the inverse transform sees just the first 513 interleaved
            // values.
            if (FeatureFlags.isComputeSoundBuffer()) {
                vectorOps.copyRange(
                    transform.output,
                    halfSpectrumSize,
                    snoreBuffer,
                    _offset,
                    shiftedSize
                )
            }
            if (FeatureFlags.isMelStoreCalculation()) {
                // Stores this frame's spectrum as row frame of bandEnergies and adds it into
                // energyBuffer for the volume analysis; the filter call then writes 64 log mel
                // levels into row frame of bandHistory.
                vectorOps.copyRange(
                    bandEnergies,
                    frame * binCount,
                    magnitudes,
                    _offset,
                    spectrumSize
                )
                vectorOps.addVectorsTo(
                    bandEnergies,
                    frame * binCount,
                    1,
                    energyBuffer,
                    _offset,
                    1,
                    energyBuffer,
                    _offset,
                    1,
                    bandBins
                )

                wideBank.filter(bandEnergies, frame * binCount, bandHistory, frame * melBands)
            }

            if (FeatureFlags.isComputeSoundBuffer()) {
                // Feeds the modified spectrum back as the input of the inverse transform.
                transform.setInput(transform.output)

                processor.inverseTransform(transform)

                // Takes every second value of the inverse output, windowSize values in all.
                vectorOps.copyStrided(smoothedBuffer, transform.output, 2, windowSize)

                // Multiplies by 2/1024 before the frame is added into spectrumBuffer.
                vectorOps.scaleArray(smoothedBuffer, _offset, 1, scale, smoothedBuffer, _offset, 1, bufferLength)
                // Overlap-add the resynthesised frame
                vectorOps.addVectorsTo(
                    smoothedBuffer,
                    _offset,
                    1,
                    spectrumBuffer,
                    offset,
                    1,
                    spectrumBuffer,
                    offset,
                    1,
                    windowSize
                )
                continue
            }
        }
        if (FeatureFlags.isComputeSoundBuffer()) {
            // A null volume, which comes from a level that is not finite, makes the whole call
            // return null.
            val volume = volumeAnalyzer.analyzeEnergy(energyBuffer) ?: return null
            val fs4 = FloatArray(downsampledSize)
            offset = 0
            while (offset < downsampledSize) {
                fs4[offset] = 0.0f
                ++offset
            }

            // Keeps every downsampleFactor-th sample, starting at index 0; a bufferSize of 2048
            // with downsample 4 takes indices 0, 4, ..., 2044, giving 512 samples.
            vectorOps.copyStrided(fs4, spectrumBuffer, downsampleFactor, downsampledLength)

            // Sample count and rate both shrink by the downsample factor, so the range spans about
            // the same duration as the input.
            val soundTimeRange = TimeRange(time.start, time.sampleCount / downsampleFactor, format.sampleRate)
            val audioData = AudioData(fs4)

            return SoundBuffer(date, soundTimeRange, audioData, format, volume)
        }
        return null
    }
}
