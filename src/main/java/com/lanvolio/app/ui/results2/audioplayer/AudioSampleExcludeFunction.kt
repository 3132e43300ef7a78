/*
 * Adapts onSnoringClassificationClicked to a () -> Unit, calling it once per invoke.
 */
package com.lanvolio.app.ui.results2.audioplayer

private class AudioSampleExcludeFunction(
    private val receiver: SnoringAudioPlayerListener
) : () -> Unit {
    override fun invoke() {
        receiver.onSnoringClassificationClicked()
    }
}
