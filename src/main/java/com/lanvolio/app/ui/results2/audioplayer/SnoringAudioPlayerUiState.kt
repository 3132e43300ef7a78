package com.lanvolio.app.ui.results2.audioplayer

import androidx.compose.ui.graphics.Color
import app.chart.ChartGuides
import app.debug.ui.DebugUiState
import app.theme4.AppTheme
import resources.R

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
    // The sample's waveform (the player data's chart), the empty grid until a sample is ready.
    val theme: ChartGuides = ChartGuides.gridOnly,
    // Normal speed (1) as a media player starts.
    val playbackSpeed: Float = 1f,
) : DebugUiState {
    override val isEnabled: Boolean get() = debug
    override val isExpanded: Boolean get() = overlayVisible

    val title: CharSequence get() = timeRange
    val waveform: ChartGuides get() = theme
    // A saved (pinned) clip gets a label: the save button is highlighted and the label field shows.
    val isEditingLabel: Boolean get() = isPinned
    // A sample counts as snoring until it is excluded (marked as not snoring).
    val isSnoring: Boolean get() = !isExcluded
    val isSnoringLabelVisible: Boolean get() = snoringClassification != null
    // The sample list wraps, so there is a previous sample whenever there is a next one.
    val hasNext: Boolean get() = showNext
    val hasPrevious: Boolean get() = showNext
    val isBuffering: Boolean get() = overlay == Overlay.Loading
    val progressFraction: Float get() = progress
    val selectionFraction: Float get() = scrollPreview

    enum class SnoringClassification(val icon: Int) {
        Quiet(R.drawable.ic_snoring_percentage),
        Light(R.drawable.ic_snoring_percentage),
        Loud(R.drawable.ic_loud_percentage),
        Epic(R.drawable.ic_epic_percentage);

        val tint: Color
            get() = when (this) {
                Quiet -> AppTheme.Colors.snoreLevels.quiet
                Light -> AppTheme.Colors.snoreLevels.light
                Loud -> AppTheme.Colors.snoreLevels.loud
                Epic -> AppTheme.Colors.snoreLevels.epic
            }
    }

    enum class BreathFlowClassification(val icon: Int) {
        Stable(R.drawable.ic_breath_flow),
        Reduced(R.drawable.ic_breath_flow),
        Low(R.drawable.ic_breath_flow);

        val tint: Color
            get() = when (this) {
                Stable -> AppTheme.Colors.breathFlowColors.stable
                Reduced -> AppTheme.Colors.breathFlowColors.reduced
                Low -> AppTheme.Colors.breathFlowColors.low
            }
    }

    enum class Overlay { None, UnableToDownload, SignIn, Purchase, UnableToPlay, Loading }
}
