/*
 * Holds one processed audio buffer with timing, format, volume; snoringConfidence starts at -1.
 */
package snoring

import audio.AudioData
import audio.AudioFormat
import audio.TimeRange

data class SoundBuffer (
    val date: Long,
    val time: TimeRange,
    val audio: AudioData,
    val format: AudioFormat,
    val volume: SoundBufferVolume,
    var snoringConfidence: Float = -1f
)
