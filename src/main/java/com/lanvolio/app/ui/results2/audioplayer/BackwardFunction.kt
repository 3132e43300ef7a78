/*
 * Lets onRewindClicked be passed where a () -> Unit is expected.
 */
package com.lanvolio.app.ui.results2.audioplayer

private class BackwardFunction(private val receiver: SnoringAudioPlayerListener) : () -> Unit {
    override fun invoke() {
        receiver.onRewindClicked()
    }
}
