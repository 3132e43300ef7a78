package com.lanvolio.app.ui.results2.audioplayer

import app.chart.GestureEvent
import androidx.compose.ui.focus.FocusState

internal interface SnoringAudioPlayerListener {
    fun onDismiss()

    fun onNext()

    fun onPrevious()

    fun onPauseClick()

    fun onPlayClick()

    fun onSeekStart()

    fun onSkipForward()

    fun onSkipBackward()

    fun onClose()
    /**
     * setOverlayVisible carries only a flag; which overlay appears is chosen through showOverlay.
     */
    fun setOverlayVisible(overlayVisible: Boolean)
    fun showOverlay(overlay: SnoringAudioPlayerUiState.Overlay)
    fun setDeleteConfirm(delete: Boolean)
    fun onInteraction(interaction: GestureEvent)
    fun onFocusChanged(focusState: FocusState)
    fun setLabel(label: String)
    fun setVolume(volume: Float)
    fun onStop()
    fun onRetry()
    fun onRestore()
}
