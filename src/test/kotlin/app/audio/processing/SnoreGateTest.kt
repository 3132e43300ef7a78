package app.audio.processing

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.PI
import kotlin.math.sin
import kotlin.random.Random

/** The detection chain on a synthetic night: a quiet room, then snore-like bursts. */
class SnoreGateTest {
    private val rate = 16000
    private val noise = Random(7)

    /** One 1024-sample frame: faint noise, plus a 110 Hz voiced buzz with harmonics when [snore]. */
    private fun frame(index: Int, snore: Boolean) = FloatArray(1024) {
        val t = (index * 1024 + it).toDouble() / rate
        val buzz = if (snore) (1..5).sumOf { h -> sin(2 * PI * 110 * h * t) / h } * 0.2 else 0.0
        (buzz + (noise.nextDouble() - 0.5) * 0.002).toFloat()
    }

    @Test
    fun burstOpensTheGateAndSilenceKeepsItShut() {
        val config = DetectorConfig().apply { offset = rate }
        val processor = FrameProcessor(config)
        val analyzer = SpectrumAnalyzer(config)
        val fps = rate * 2 / config.fftSize // 15 frames a second
        var index = 0
        fun run(seconds: Int, snore: Boolean) = (0 until seconds * fps).count {
            processor.processFrame(frame(index++, snore), analyzer)
            analyzer.lastState == 1
        }
        run(20, snore = false)
        val quiet = run(4, snore = false)
        val burst = run(1, snore = true)
        val after = (0 until 3).map { run(1, snore = false) }
        assertEquals(0, quiet)
        assertTrue("burst open in $burst of $fps frames", burst >= fps - 2)
        assertEquals(0, after.last())
    }
}
