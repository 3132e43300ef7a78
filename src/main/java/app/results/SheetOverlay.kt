/*
 * Which overlay a sheet shows: none, sleep notes, or a given audio sample.
 */
package app.results

import com.lanvolio.app.data.AudioSample

sealed class SheetOverlay {
    data object NoneOverlay : SheetOverlay()
    data object SleepNotesOverlay : SheetOverlay()
    data class AudioSampleOverlay(val audioSample: AudioSample) : SheetOverlay()
}
