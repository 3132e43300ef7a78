/*
 * Builds the canonical 44-byte PCM header and chains it before the buffer as one stream, without
 * copying the two together.
 */
package com.lanvolio.app.audio.storage

import android.media.AudioFormat
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.SequenceInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Wraps mono PCM [buffer] in a RIFF/WAVE header. */
class WavWriter(private val buffer: ByteArray, audioEncoding: Int, private val sampleRate: Int) {
    /**
     * Only 8-bit PCM is written as 8 bits; every other encoding is labelled 16.
     */
    private val bits = if (audioEncoding == AudioFormat.ENCODING_PCM_8BIT) 8 else 16

    fun toStream(): InputStream = SequenceInputStream(ByteArrayInputStream(header()), ByteArrayInputStream(buffer))

    /**
     * Byte rate for mono is sampleRate * bits / 8, so 16000 Hz 16-bit gives 32000. The RIFF size,
     * 36 plus the data size, is the file length minus 8.
     */
    private fun header(): ByteArray = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt(36 + buffer.size).put("WAVE".toByteArray())
        .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(sampleRate)
        .putInt(sampleRate * bits / 8).putShort((bits / 8).toShort()).putShort(bits.toShort())
        .put("data".toByteArray()).putInt(buffer.size).array()
}
