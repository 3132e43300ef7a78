/*
 * Lets setVolume be passed as a (Float) -> Unit, forwarding the volume unchanged.
 */
package com.lanvolio.app.ui.results2.audioplayer

private class VolumeChangedFunction(
    private val receiver: SnoringAudioPlayerListener
) : (Float) -> Unit {
    override fun invoke(volume: Float) {
        receiver.setVolume(volume)
    }
}
