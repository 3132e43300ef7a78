package detector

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

/** The snore detector on a synthetic night: a quiet room with one snore-like burst. */
@RunWith(RobolectricTestRunner::class)
class SnoreDspDetectorTest {
    private val rate = 16000
    private val noise = Random(7)
    private val snores = mutableListOf<SnoreEvent>()

    /** 16-bit PCM, one second: faint noise, plus a 110 Hz voiced buzz with harmonics when [snore]. */
    private fun second(at: Int, snore: Boolean) = ByteArray(rate * 2).also { pcm ->
        for (i in 0 until rate) {
            val t = at + i.toDouble() / rate
            val buzz = if (snore) (1..5).sumOf { h -> sin(2 * PI * 110 * h * t) / h } * 0.2 else 0.0
            val v = ((buzz + (noise.nextDouble() - 0.5) * 0.002) * 32767).toInt()
            pcm[2 * i] = v.toByte()
            pcm[2 * i + 1] = (v shr 8).toByte()
        }
    }

    @Test
    fun reportsTheBurstAndNothingInSilence() {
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
            override fun onPauseEnded(pauseSeconds: Float) {}
            override fun onFinished(alreadyEnding: Boolean, stats: FrameStats) {}
        })
        detector.prepare(rate, 1, 2)
        for (s in 0 until 24) detector.feed(second(s, snore = s == 20), rate * 2)
        assertEquals(1, snores.size)
        assertTrue(snores[0].startTime in 19.9f..20.3f && snores[0].duration in 0.8f..1.3f)
    }
}
