/*
 * Pairs an audio sample with an integer excluded value kept alongside it.
 */
package app.snore.models

import com.lanvolio.app.data.AudioSample

data class AudioSampleWithExcludedState(
    val audioSample: AudioSample,
    val excluded: Int
)
