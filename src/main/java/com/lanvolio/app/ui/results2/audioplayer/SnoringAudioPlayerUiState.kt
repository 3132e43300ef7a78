package com.lanvolio.app.ui.results2.audioplayer

/**
 * What the snoring audio player shows, as SnoringAudioPlayerViewModel builds it: the current sample's
 * label and classifications, playback and the overlay over the waveform.
 */
data class SnoringAudioPlayerUiState(
    val label: String = "",
    val isPinned: Boolean = false,
    val isPlaying: Boolean = false,
    val isExcluded: Boolean = false,
    val isReady: Boolean = false,
    val snoringClassification: SnoringClassification? = null,
    val breathFlowClassification: BreathFlowClassification? = null,
    val overlay: Overlay = Overlay.None,
    val overlayVisible: Boolean = false,
    val showChooser: Boolean = false,
    val showNext: Boolean = false,
    val playAfterPurchase: Boolean = false,
    // The player's volume, full (1) as a media player starts.
    val volume: Float = 1f,
    // The pressed or dragged offset over the waveform; NaN while there is no preview.
    val scrollPreview: Float = Float.NaN,
    val progress: Float = 0f,
    val timeRange: String = "",
    val debug: Boolean = false,
) {
    enum class SnoringClassification { Quiet, Light, Loud, Epic }

    enum class BreathFlowClassification { Stable, Reduced, Low }

    enum class Overlay { None, UnableToDownload, SignIn, Purchase, UnableToPlay, Loading }
}
