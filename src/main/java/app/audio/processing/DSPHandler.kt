package app.audio.processing

import dsp.DspThread
import frame.FrameMode
import frame.FrameTiming
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.runBlocking
import snoring.ApneaDetector
import snoring.BreathingProcessor
import snoring.SnoreAnalyzer

class DSPHandler(
    private val audioSettings: DetectorConfig,
    apneaDetector: ApneaDetector?,
    isBreathFlowDspEnabled: Boolean,
    breathingProcessor: BreathingProcessor?,
) {
    private val audioSummary: FrameProcessor = FrameProcessor(audioSettings)
    /**
     * Reused on every call, so processFrame and the analyzer read the same converted samples.
     */
    private val floatSamples = FloatArray(audioSettings.halfFftSize)
    /**
     * Null unless breath flow DSP is enabled.
     */
    private val dspProcessor: SnoreAnalyzer? = when {
        isBreathFlowDspEnabled -> SnoreAnalyzer(
            fftOffsetSamples = audioSettings.offset,
            fftBlocksize = audioSettings.halfFftSize,
            fftShiftSamples = SHIFT_SAMPLES,
            null,
            apneaDetector,
            breathingProcessor
        )
        else -> null
    }
    private var sampleBuffer = ByteArray(audioSettings.fftSize * 2 / 2)
    var lastBuffer = ByteArray(audioSettings.fftSize * 2 / 2)
        private set

    /**
     * Copies the samples of the last processed buffer.  Note that this needs to stay in
     * synch with the processBuffer function and changed if the length of either buffer changes.
     */
    internal fun copySamples(): ByteArray =
        sampleBuffer.copyOfRange( 0, audioSettings.halfFftSize * 2)

    /**
     * iBuffer must hold at least halfFftSize 16-bit little-endian samples (halfFftSize * 2 bytes),
     * or reading throws. Each is divided by 32767, so 16384 becomes about 0.5.
     */
    fun processBuffer(iBuffer: ByteArray, auxFunctions: AuxFunctions?) {
        val sb = ByteBuffer.wrap(iBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        repeat(audioSettings.halfFftSize) { idx ->
            floatSamples[idx] = sb[idx].toFloat() / 32767
        }

        audioSummary.processFrame(floatSamples, auxFunctions)
        dspProcessor?.let {
            // Runs the breath flow analysis on the DSP dispatcher and waits for it to finish
            runBlocking(DspThread.dispatcher) {
                it.process(floatSamples, 0L, FrameTiming(0L, 0L, audioSettings.offset), FrameMode.Default)
            }
        }
        // Both keep the caller's array itself, not a copy, so later writes to it show through
        // here.
        lastBuffer = iBuffer
        sampleBuffer = iBuffer
    }

    companion object {
        internal const val SHIFT_SAMPLES = 2
    }
}
