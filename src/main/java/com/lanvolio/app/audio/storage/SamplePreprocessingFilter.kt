package com.lanvolio.app.audio.storage

import android.media.AudioFormat
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

/**
 * Finds the largest volume-curve gain a recorded PCM buffer allows: the gain is lowered so that the
 * buffer's peak (after removing its DC offset when [removeDcOffset]) times the gain stays at full scale.
 */
class SamplePreprocessingFilter(private val removeDcOffset: Boolean, private val limitToPeak: Boolean) {

    fun process(buffer: ByteArray, audioEncoding: Int, gain: Float): Float {
        val samples = samples(buffer, audioEncoding)
        if (!limitToPeak || samples.isEmpty()) return gain
        val offset = if (removeDcOffset) samples.average().toFloat() else 0f
        val peak = samples.maxOf { abs(it - offset) }
        return if (peak > 0f) minOf(gain, 1f / peak) else gain
    }

    private fun samples(buffer: ByteArray, audioEncoding: Int): FloatArray =
        if (audioEncoding == AudioFormat.ENCODING_PCM_8BIT) {
            FloatArray(buffer.size) { ((buffer[it].toInt() and 0xFF) - 128) / 128f }
        } else {
            val shorts = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
            FloatArray(shorts.remaining()) { shorts.get(it) / 32768f }
        }
}
