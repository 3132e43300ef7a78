package app.results

import com.lanvolio.app.data.AudioSample

/**
 * Exactly one overlay is active at a time, and None means no overlay.
 */
sealed class SheetOverlay {
    data object None : SheetOverlay()
    data object RenleFen : SheetOverlay()
    data class AudioSampleOverlay(val audioSample: AudioSample) : SheetOverlay()
}
