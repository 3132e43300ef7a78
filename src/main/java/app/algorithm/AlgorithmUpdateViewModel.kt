/*
 * Backs the algorithm-update sheet by turning close clicks into a Back event for the host.
 */
package app.algorithm

import androidx.lifecycle.ViewModel
import app.events.EventChannel
import app.events.EventChannels
import app.prefs.SettingsStore

internal class AlgorithmUpdateViewModel(private val settings: SettingsStore) : ViewModel() {

    val events: EventChannel<AlgorithmUpdateEvent> = EventChannels.create()

    init {
        // Cleared when the view model is created, so the alert counts as shown once the sheet
        // opens.
        settings.showAlgorithmChangeAlert = false
    }

    fun onCloseClicked() {
        events.post(AlgorithmUpdateEvent.Back)
    }
}
