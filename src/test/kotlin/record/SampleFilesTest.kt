/*
 * Round-trips the audio storage formats through their writers and readers, and checks the gain
 * that the preprocessing filter settles on.
 */
package record

import android.media.AudioFormat
import com.lanvolio.app.audio.storage.CsvWriter
import com.lanvolio.app.audio.storage.PointCsvReader
import com.lanvolio.app.audio.storage.SamplePreprocessingFilter
import com.lanvolio.app.audio.storage.WavFile
import com.lanvolio.app.audio.storage.WavWriter
import model.SeriesPoint
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

class SampleFilesTest {
    /**
     * Four little-endian 16-bit samples in eight bytes, which read back as four frames of one
     * channel. The largest magnitude is 16384.
     */
    private val pcm = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putShort(100).putShort(-16384).putShort(16384).putShort(0).array()

    @Test
    fun savedWavReadsBackItsFormatAndFrames() {
        // The WAV is written to a stream and read back from it, with no file on disk.
        val wav = WavFile.openWavFile(WavWriter(pcm, AudioFormat.ENCODING_PCM_16BIT, 16000).toStream())
        assertEquals(16000L, wav.sampleRate)
        assertEquals(4L, wav.numFrames)
        val frames = ByteArray(8).also { wav.readFrames(it, 0, wav.numFrames) }
        assertArrayEquals(pcm, frames)
    }

    @Test
    fun savedPointsReadBack() {
        val points = listOf(SeriesPoint(0.5f, 2f, 3f), SeriesPoint(1f, 4f, 5f))
        val file = File.createTempFile("points", ".csv").apply { deleteOnExit() }
        // CsvWriter exposes its text as a stream, which is copied into a temporary file for the
        // reader.
        CsvWriter(points).inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
        assertEquals(points, PointCsvReader().readPoints(file))
    }

    @Test
    fun gainIsLoweredOnlyWhenThePeakWouldClip() {
        val filter = SamplePreprocessingFilter(false, true)
        // A peak of 16384 leaves room for a gain of about 32767 / 16384 ≈ 2 before clipping. So a
        // requested 30 is lowered to 2, while 1.5 is returned unchanged.
        assertEquals(2f, filter.process(pcm, AudioFormat.ENCODING_PCM_16BIT, 30f), 0.001f)
        assertEquals(1.5f, filter.process(pcm, AudioFormat.ENCODING_PCM_16BIT, 1.5f), 0.001f)
    }
}
