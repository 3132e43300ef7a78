/*
 * Lets onLabelChanged be passed as a (String) -> Unit, forwarding the label unchanged.
 */
package com.lanvolio.app.ui.results2.audioplayer

private class LabelChangedFunction(
    private val receiver: SnoringAudioPlayerListener
) : (String) -> Unit {
    override fun invoke(label: String) {
        receiver.onLabelChanged(label)
    }
}
