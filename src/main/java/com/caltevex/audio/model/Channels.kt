/*
 * Maps mono and stereo layouts to their channel count and the platform's output and input channel
 * masks.
 */
package com.caltevex.audio.model

import android.media.AudioFormat

@Suppress("UndocumentedPublicClass", "UndocumentedPublicProperty")
enum class Channels(val count: Int, val channelOut: Int, val channelIn: Int) {

    Mono(1, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.CHANNEL_IN_MONO),
    Stereo(2, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.CHANNEL_IN_STEREO)
}
