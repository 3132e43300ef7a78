/*
 * Chooses which speakers play sound and turns one volume into per-speaker levels.
 */
package com.caltevex.audio.model

@Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
enum class Channel {
    Both, Left, Right;

    fun otherOne(): Channel = when (this) {
        Both -> Both
        Left -> Right
        Right -> Left
    }

    /**
     * For example, Right given 0.8 yields 0.0 here and 0.8 from toRightSpeakerVolume.
     */
    fun toLeftSpeakerVolume(value: Float) = when (this) {
        Left -> value
        Right -> 0.0f
        Both -> value
    }

    fun toRightSpeakerVolume(value: Float) = when (this) {
        Left -> 0.0f
        Right -> value
        Both -> value
    }
}
