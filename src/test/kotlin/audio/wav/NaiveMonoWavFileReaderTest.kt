package audio.wav

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FilterInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class NaiveMonoWavFileReaderTest {

    @Test
    fun chunksHoldOnlyTheBytesEachReadReturned() {
        val samples = ByteArray(300) { (it % 100 + 1).toByte() }
        val wav = ByteBuffer.allocate(44 + samples.size).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + samples.size).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(44100).putInt(88200).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(samples.size).put(samples).array()
        // A stream that is not a file (a content URI's pipe): a read returns at most 200 bytes,
        // and nothing more is known to be available, so the channel returns a short read.
        val stream = {
            object : FilterInputStream(ByteArrayInputStream(wav)) {
                override fun read(b: ByteArray, off: Int, len: Int): Int = super.read(b, off, minOf(len, 200))
                override fun available(): Int = 0
            } as InputStream
        }

        val read = ByteArrayOutputStream()
        runBlocking {
            NaiveMonoWavFileReader("night.wav", stream, logging = false).forEachChunk(256) { _, _, data, _ ->
                read.write(ByteArray(data.remaining()).also { data.get(it) })
            }
        }

        assertArrayEquals(samples, read.toByteArray())
    }

    @Test
    fun theDataChunkIsFoundByItsByteOffsetWhateverBytesTheHeaderHolds() {
        // A byte rate of 43,459 is stored as C3 A9 00 00, which UTF-8 reads as one character.
        val wav = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(40).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(44100).putInt(43459).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(4).putInt(0).array()

        val metaData = NaiveMonoWavFileReader("night.wav", { ByteArrayInputStream(wav) }, logging = false).readMetaData()

        assertEquals(44L, metaData.dataOffset)
        assertEquals(4L, metaData.dataLen)
    }
}
