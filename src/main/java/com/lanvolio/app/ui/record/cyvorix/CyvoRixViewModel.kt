package com.lanvolio.app.ui.record.cyvorix

import androidx.lifecycle.ViewModel
import app.events.EventChannels
import app.cyvorix.CyvoRixCallbacks
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.usecase.NotificationStatusUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class CyvoRixViewModel(private val cyvoRix: NotificationStatusUseCase, private val settings: AppSettings) :
    ViewModel(), CyvoRixCallbacks {

    /**
     * Must be declared before mutableUiState. determineInitialScreen runs during that initialiser
     * and may send on actions, which would still be null if declared later.
     */
    val actions = EventChannels.create<CyvoRixAction>()

    private val mutableUiState = MutableStateFlow(
        CyvoRixUiState(
            currentScreen = determineInitialScreen()
        )
    )

    val uiState: StateFlow<CyvoRixUiState> = mutableUiState.asStateFlow()

    private fun determineInitialScreen(): CyvoRixUiState.Screen {
        return when {
            cyvoRix.isSettingEnabled() -> CyvoRixUiState.Screen.PLACEMENT
            cyvoRix.isNotificationsBlocked() -> CyvoRixUiState.Screen.BATTERY
            else -> {
                // No pre-sleep screen is needed, so complete straight away
                actions.send(CyvoRixAction.Complete)
                // Complete has already been sent. This screen only fills the initial state.
                CyvoRixUiState.Screen.PLACEMENT
            }
        }
    }

    override fun onDismissed() {
        // Saved before skipping, so the placement screen stays off on later runs.
        settings.setShowPlacementFragment(false)
        onSkip()
    }

    /**
     * If the request is denied on PLACEMENT, the flow moves to BATTERY. If it is denied on
     * BATTERY, the flow still completes, so a second denial never stalls it.
     */
    override fun onPermissionResult(approved: Boolean) {
        when {
            approved -> actions.send(CyvoRixAction.Complete)
            mutableUiState.value.currentScreen == CyvoRixUiState.Screen.BATTERY -> actions.send(CyvoRixAction.Complete)
            else -> mutableUiState.update { it.copy(currentScreen = CyvoRixUiState.Screen.BATTERY) }
        }
        // Cleared after every result, whichever branch ran above.
        mutableUiState.update { it.copy(requestingBatteryOptimisation = false) }
    }

    override fun onContinue() {
        actions.send(CyvoRixAction.Complete)
    }

    override fun onBack() {
        actions.send(CyvoRixAction.Back)
    }

    override fun onSkip() {
        // With notifications blocked, completion waits for the battery request to return through
        // onPermissionResult.
        if (cyvoRix.isNotificationsBlocked()) {
            mutableUiState.update { it.copy(requestingBatteryOptimisation = true) }
        } else {
            actions.send(CyvoRixAction.Complete)
        }
    }

    override fun onChargingChanged(charging: Boolean) {
        mutableUiState.update { it.copy(charging = charging) }
    }

    override fun onIgnoringChanged(ignoring: Boolean) {
        mutableUiState.update { it.copy(batteryOptimisationDisabled = ignoring) }
    }
}
