/*
 * Encodes a whole PCM array in memory. encode feeds the platform AAC encoder from the array and
 * drains its output buffers. It prefixes each encoded frame with a 7-byte header from adtsHeader
 * and collects the frames into one byte array. The codec lives only for one encode call.
 */
package com.lanvolio.app.audio.storage

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

/** Encodes mono 16-bit PCM to AAC-LC with the platform encoder; [inputStream] gives ADTS frames. */
class AacEncoder(private val pcm: ByteArray, private val sampleRate: Int, private val bitRate: Int) {

    /**
     * Each access builds and runs a new encoder over the whole array, so reading it twice encodes
     * twice.
     */
    val inputStream: InputStream get() = ByteArrayInputStream(encode())

    private fun encode(): ByteArray {
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, 1).apply {
            setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
            setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
        }
        val codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
        val out = ByteArrayOutputStream()
        val info = MediaCodec.BufferInfo()
        // Bytes of pcm already queued to the encoder; these give each input buffer's timestamp.
        var read = 0
        var inputDone = false
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            codec.start()
            while (true) {
                if (!inputDone) {
                    val index = codec.dequeueInputBuffer(TIMEOUT_US)
                    if (index >= 0) {
                        val buffer = codec.getInputBuffer(index)!!.apply { clear() }
                        val count = minOf(buffer.remaining(), pcm.size - read)
                        buffer.put(pcm, read, count)
                        // Two bytes per mono 16-bit sample, so 32000 bytes read at 16000 Hz gives
                        // 16000 samples, or 1 000 000 µs.
                        val timeUs = read / 2L * 1_000_000L / sampleRate
                        read += count
                        inputDone = read >= pcm.size
                        // The buffer that reaches the end of pcm carries END_OF_STREAM, and the
                        // output that echoes it ends the loop. An empty pcm queues one empty
                        // end-of-stream buffer.
                        codec.queueInputBuffer(index, 0, count, timeUs, if (inputDone) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
                    }
                }
                val index = codec.dequeueOutputBuffer(info, TIMEOUT_US)
                // Negative results (no output yet, or a format or buffer change) are retried, and
                // input feeding goes on in the same loop.
                if (index < 0) continue
                // Codec-config output is dropped because each ADTS header carries the stream
                // parameters itself.
                if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0 && info.size > 0) {
                    val frame = ByteArray(info.size)
                    codec.getOutputBuffer(index)!!.apply { position(info.offset) }.get(frame)
                    out.write(adtsHeader(frame.size + 7))
                    out.write(frame)
                }
                codec.releaseOutputBuffer(index, false)
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
            }
        } finally {
            // Runs even when configure or a dequeue throws.
            codec.release()
        }
        return out.toByteArray()
    }

    /** The 7-byte ADTS header (AAC-LC, mono, no CRC) for a frame of [length] bytes including it. */
    private fun adtsHeader(length: Int): ByteArray {
        // Position in FREQUENCIES is the ADTS frequency index. 16000 Hz gives 8, and any rate not
        // listed is labelled with 16000's index.
        val frequency = FREQUENCIES.indexOf(sampleRate).takeIf { it >= 0 } ?: FREQUENCIES.indexOf(16000)
        // The layout is sync word and MPEG-4 without CRC, then LC profile, frequency index and
        // mono, then the 13-bit length spread over bytes 3 to 5, then buffer fullness 0x7FF. At
        // 16000 Hz, byte 2 is 0x60. For a frame of 207 bytes, bytes 3 to 5 are 0x40, 0x19 and
        // 0xFF.
        return byteArrayOf(
            0xFF.toByte(), 0xF1.toByte(), ((1 shl 6) + (frequency shl 2)).toByte(), ((1 shl 6) + (length shr 11)).toByte(),
            (length and 0x7FF shr 3).toByte(), ((length and 7 shl 5) + 0x1F).toByte(), 0xFC.toByte()
        )
    }

    private companion object {
        /**
         * Ten milliseconds for each dequeue wait.
         */
        const val TIMEOUT_US = 10_000L
        /**
         * The ADTS sampling-frequency table, in index order.
         */
        val FREQUENCIES = listOf(96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350)
    }
}
