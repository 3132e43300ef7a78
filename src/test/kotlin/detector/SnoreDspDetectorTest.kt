package detector

import android.media.AudioFormat
import app.audio.processing.DetectorConfig
import app.audio.processing.GateDetector
import app.audio.processing.SpectrumAnalyzer
import app.audio.processing.TransientDetector
import audio.snore.SnoreSettings
import com.lanvolio.audio.detection.internal.snoring.SnoreDetectorBase
import contracts.AdsNetworkSettings
import model.FrameStats
import model.SnoreEvent
import options.DetectorOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.PI
import kotlin.math.sin
import kotlin.random.Random

/** The snore detector as the capture sink of a synthetic night: a quiet room, a pause, a snore-like burst, a long buzz. */
@RunWith(RobolectricTestRunner::class)
class SnoreDspDetectorTest {
    private val rate = 16000
    private val noise = Random(7)
    private val snores = mutableListOf<SnoreEvent>()
    private val pauses = mutableListOf<Float>()
    private var finished: FrameStats? = null

    /** 16-bit PCM, [count] samples from [start] s: faint noise, plus a 110 Hz voiced buzz with harmonics on the samples where [snore] holds. */
    private fun pcm(start: Int, count: Int, snore: (Int) -> Boolean) = ByteArray(count * 2).also { pcm ->
        for (i in 0 until count) {
            val t = start + i.toDouble() / rate
            val buzz = if (snore(i)) (1..5).sumOf { h -> sin(2 * PI * 110 * h * t) / h } * 0.2 else 0.0
            val v = ((buzz + (noise.nextDouble() - 0.5) * 0.002) * 32767).toInt()
            pcm[2 * i] = v.toByte()
            pcm[2 * i + 1] = (v shr 8).toByte()
        }
    }

    /** One second of [pcm] from [at] s, the buzz throughout when [snore]. */
    private fun second(at: Int, snore: Boolean) = pcm(at, rate) { snore }

    /** A detector on the default settings whose snores, pauses and end go to this test's lists. */
    private fun listenedDetector(): SnoreDspDetector {
        val options = object : DetectorOptions {
            override fun getSettings() = SnoreSettings.defaultSettings()
            override fun getGainOffset() = 0f
            override fun isAutoCalibrationEnabled() = false
            override fun getCalibrationLevel() = 70f
        }
        val detector = SnoreDspDetector(null as AdsNetworkSettings?, options)
        detector.setListener(object : SnoreDetectorBase.Listener {
            override fun getStartState(settings: SnoreSettings) = SnoreDetectorBase.StartState(0f)
            override fun onTimeUpdate(elapsed: Float) {}
            override fun onLevelUpdate(from: Float, to: Float, intensity: Float, rate: Float) {}
            override fun onSnore(event: SnoreEvent) { snores += event }
            override fun onChunkEnd(elapsed: Float) {}
            override fun onPauseEnded(pauseSeconds: Float) { pauses += pauseSeconds }
            override fun onFinished(alreadyEnding: Boolean, stats: FrameStats) { finished = stats }
        })
        return detector
    }

    @Test
    fun reportsTheBurstButNotSilenceOrALongBuzz() {
        val detector = listenedDetector()
        detector.start(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        // One burst of a second at 20 s; the 5-second buzz from 26 s is too long for a snore.
        for (s in 0 until 34) {
            if (s == 10) { detector.stop(); detector.restart() }
            detector.processBuffer(second(s, snore = s == 20 || s in 26..30), false)
        }
        detector.finish(true)
        assertEquals(1, pauses.size)
        assertEquals(0, finished!!.rejectedCount)
        assertEquals(1, snores.size)
        assertTrue(snores[0].startTime in 19.9f..20.3f && snores[0].duration in 0.8f..1.3f)
    }

    /** Two one-second bursts 6 frames apart: the second starts on the frame after the one that closed the first, and is a snore too. */
    @Test
    fun aBurstRightAfterTheLastOneIsReported() {
        val detector = listenedDetector()
        detector.start(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val first = 20 * rate
        val second = first + rate + 6 * 1024
        val pcm = pcm(0, second + 4 * rate) { it in first until first + rate || it in second until second + rate }
        for (from in pcm.indices step rate * 2) detector.processBuffer(pcm.copyOfRange(from, minOf(from + rate * 2, pcm.size)), false)
        detector.finish(true)
        assertEquals(2, snores.size)
        assertTrue(snores[1].startTime in 21.3f..21.6f)
    }

    /** The gate's and the transient detector's level midpoints, where their thresholds come from, lie within the levels' spread. */
    @Test
    fun histogramMidLevelsStayWithinTheLevels() {
        val config = DetectorConfig().apply { offset = rate }
        val gate = GateDetector(config)
        val transient = TransientDetector(config)
        gate.buildHistogram(FloatArray(500) { 1f }, FloatArray(500) { 2f })
        transient.buildHistogram(FloatArray(500) { 1f }, FloatArray(500) { 2f })
        // Floor 1 and a top of 2 give levels from 1 to the ceiling 3; 59 midpoints are set.
        assertTrue(gate.midLevels.take(59).all { it in 1f..gate.ceiling })
        assertTrue(transient.midLevels.take(59).all { it in 1f..transient.ceiling })
    }

    /** A frame above the level histogram's last step (102.2 dB) still counts towards the gain's percentile. */
    @Test
    fun aVeryLoudFrameIsCounted() {
        val analyzer = SpectrumAnalyzer(DetectorConfig().apply { offset = rate })
        val total = analyzer.histogramTotal
        analyzer.updateHistogram(1000f) // 10 * log10(1000) + 85 = 115 dB
        assertEquals(total + 1, analyzer.histogramTotal)
    }
}
