/*
 * Declares the callbacks the snoring audio player reports: playback and seek controls, navigation
 * and back, overlay, label and debug-flag changes, volume and speed values, gesture events, and
 * purchase, sign-in, retry and save actions.
 */
package com.lanvolio.app.ui.results2.audioplayer

import app.chart.GestureEvent
import androidx.compose.ui.focus.FocusState

interface SnoringAudioPlayerListener {
    fun onDismiss()

    fun onListClicked()

    fun onPurchaseClicked()

    fun onPauseClick()

    fun onNextClicked()

    fun onForwardClicked()

    fun onPreviousClicked()

    fun onRewindClicked()

    fun onBackPressed()
    /**
     * Overlay visibility is a separate call from showOverlay, which names which Overlay to show.
     */
    fun setOverlayVisible(overlayVisible: Boolean)
    fun showOverlay(overlay: SnoringAudioPlayerUiState.Overlay)
    fun setDebugFlag(delete: Boolean)
    fun onInteraction(interaction: GestureEvent)
    fun onLabelFocusChanged(focusState: FocusState)
    fun onLabelChanged(label: String)
    fun setVolume(volume: Float)
    fun onSignInClicked()
    fun onRetryClicked()
    fun onBreathFlowClicked()
    fun onPlayPauseClicked()
    fun onSnoringClassificationClicked()
    fun onSaveClicked()
    fun onPlaybackSpeedChanged(speed: Float)
}
