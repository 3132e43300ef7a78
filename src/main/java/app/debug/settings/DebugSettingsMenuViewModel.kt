/*
 * Connects the debug settings screen to SettingsStore. It seeds the UI state from the stored
 * flags, persists each switch change before mirroring it into the state, and sends billing-menu
 * requests as events instead of calling navigation directly.
 */
package app.debug.settings

import androidx.lifecycle.ViewModel
import app.prefs.SettingsStore
import app.events.EventChannel
import app.events.EventChannels

class DebugSettingsMenuViewModel(
    private val settings: SettingsStore,
) : ViewModel(), DebugSettingsMenuEventHandler {
    val uiState = DebugSettingsMenuState()
    private val eventChannel = EventChannels.create<DebugSettingsEvent>()
    val events: EventChannel<DebugSettingsEvent> get() = eventChannel

    /**
     * Runs once per view model instance, so the switches start from the stored values rather than
     * the false defaults.
     */
    init {
        uiState.forceProdEnv = settings.isForceCmsProdEnvEnabled()
        uiState.bypassSessionLock = settings.isBypassSessionLockEnabled()
    }

    override fun onOpenBillingDebugMenu() {
        eventChannel.send(DebugSettingsEvent.OpenBillingDebugMenu)
    }

    override fun onBypassSessionLockChanged(enabled: Boolean) {
        with(settings) {
            setBypassSessionLockEnabled(enabled)
        }
        uiState.bypassSessionLock = enabled
    }

    override fun onForceProdEnvChanged(enabled: Boolean) {
        with(settings) {
            setForceCmsProdEnvEnabled(enabled)
        }
        uiState.forceProdEnv = enabled
    }
}
