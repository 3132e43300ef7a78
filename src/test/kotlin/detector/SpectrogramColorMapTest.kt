package detector

import app.breath2.SpectrogramEmbedder
import dsp.DspThread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

/** The viridis embedding's colour map, which runs on the DSP thread. */
class SpectrogramColorMapTest {
    @Test
    fun viridisColoursStayWithinZeroAndOne() {
        val levels = floatArrayOf(0f, 0.5f, 0.99f)
        val rgb = FloatArray(9)
        runBlocking(DspThread.dispatcher) { SpectrogramEmbedder.ColorMapper().mapColors(levels, rgb, 3) }
        assertTrue(rgb.joinToString(), rgb.all { it in 0f..1f })
    }
}
