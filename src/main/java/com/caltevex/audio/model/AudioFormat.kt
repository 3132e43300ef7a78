/*
 * Float PCM encoding paired with its 4-byte, 32-bit sample size.
 */
package com.caltevex.audio.model

@Suppress("MagicNumber", "UndocumentedPublicFunction")
enum class AudioFormat(val encoding: Int, val bytes: Int) {

    PCM_FLOAT(android.media.AudioFormat.ENCODING_PCM_FLOAT, 4);

    val bits = bytes * 8
}
