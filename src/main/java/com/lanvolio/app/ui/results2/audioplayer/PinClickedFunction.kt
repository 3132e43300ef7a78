package com.lanvolio.app.ui.results2.audioplayer

/**
 * Lets onPinClicked be passed where a () -> Unit is expected.
 */
private class PinClickedFunction(
    private val receiver: SnoringAudioPlayerListener
) : () -> Unit {
    override fun invoke() {
        receiver.onPinClicked()
    }
}
