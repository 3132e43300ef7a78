/*
 * Lets onLabelFocusChanged be passed as a (FocusState) -> Unit, forwarding each focus state to the
 * listener.
 */
package com.lanvolio.app.ui.results2.audioplayer

import androidx.compose.ui.focus.FocusState

private class LabelFocusChangedFunction(
    private val receiver: SnoringAudioPlayerListener
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        receiver.onLabelFocusChanged(focusState)
    }
}
