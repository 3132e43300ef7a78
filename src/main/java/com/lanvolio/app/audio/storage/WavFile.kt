/*
 * openWavFile wraps the stream and runs readHeader, which checks the RIFF/WAVE ids and takes the
 * format from the fmt chunk. It skips other chunks and stops at the data chunk's header, so
 * readFrames then reads PCM straight from the stream. The fmt chunk must come before the data
 * chunk, as WavWriter writes it.
 */
package com.lanvolio.app.audio.storage

import java.io.BufferedInputStream
import java.io.Closeable
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Reads the format and the PCM frames of a RIFF/WAVE stream, as [WavWriter] writes it. */
class WavFile private constructor(private val input: DataInputStream) : Closeable {
    var numChannels = 0
        private set
    var sampleRate = 0L
        private set
    var validBits = 0
        private set
    var numFrames = 0L
        private set

    private fun readHeader() = apply {
        val riff = ByteArray(12).also { input.readFully(it) }
        // Only the two ids are checked; the RIFF size between them is ignored.
        if (String(riff, 0, 4) != "RIFF" || String(riff, 8, 4) != "WAVE") throw IOException("Not a wav stream")
        while (true) {
            val id = String(ByteArray(4).also { input.readFully(it) })
            // Chunk sizes are little-endian, and DataInputStream reads big-endian, so the bytes
            // are swapped.
            val size = Integer.reverseBytes(input.readInt())
            when (id) {
                "fmt " -> {
                    val fmt = ByteBuffer.wrap(ByteArray(size).also { input.readFully(it) }).order(ByteOrder.LITTLE_ENDIAN)
                    // fmt offsets are channels at 2, sample rate at 4 and bits per sample at 14.
                    numChannels = fmt.getShort(2).toInt()
                    sampleRate = fmt.getInt(4).toLong()
                    validBits = fmt.getShort(14).toInt()
                }
                "data" -> {
                    // Frames are data bytes divided by bytes per frame, so 32000 bytes of 16-bit
                    // mono gives 16000.
                    numFrames = size.toLong() / (validBits / 8 * numChannels)
                    return@apply
                }
                else -> input.skipBytes(size)
            }
        }
    }

    /** Reads [frames] frames into [buffer] at [offset]; returns the bytes read. */
    fun readFrames(buffer: ByteArray, offset: Int, frames: Long): Int {
        // 100 frames of 16-bit stereo is 400 bytes. readFully throws EOFException if the stream
        // ends sooner.
        val length = (frames * validBits / 8 * numChannels).toInt()
        input.readFully(buffer, offset, length)
        return length
    }

    override fun close() = input.close()

    companion object {
        @JvmStatic
        fun openWavFile(stream: InputStream): WavFile = WavFile(DataInputStream(BufferedInputStream(stream))).readHeader()
    }
}
