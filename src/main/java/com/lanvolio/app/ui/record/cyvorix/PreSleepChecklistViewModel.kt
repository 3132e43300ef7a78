/*
 * Drives the pre-sleep checklist by picking the first screen at construction, then turning UI
 * callbacks into one-off actions or state updates. Completion and back navigation go out through
 * the actions channel, while the screen choice and battery flags go through uiState. The actions
 * field must be declared before mutableUiState, because building the initial state can already
 * send Complete.
 */
package com.lanvolio.app.ui.record.cyvorix

import androidx.lifecycle.ViewModel
import app.events.EventChannels
import app.cyvorix.PreSleepChecklistCallbacks
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.usecase.NotificationStatusUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class PreSleepChecklistViewModel(private val preSleepChecklist: NotificationStatusUseCase, private val settings: AppSettings) :
    ViewModel(), PreSleepChecklistCallbacks {

    val actions = EventChannels.create<PreSleepChecklistAction>()

    private val mutableUiState = MutableStateFlow(
        PreSleepChecklistUiState(
            currentScreen = determineInitialScreen()
        )
    )

    val uiState: StateFlow<PreSleepChecklistUiState> = mutableUiState.asStateFlow()

    /**
     * The settings flag is checked before blocked notifications. When neither holds, Complete is
     * sent during construction and PLACEMENT is returned as the default.
     */
    private fun determineInitialScreen(): PreSleepChecklistUiState.Screen {
        return when {
            preSleepChecklist.isSettingEnabled() -> PreSleepChecklistUiState.Screen.PLACEMENT
            preSleepChecklist.isNotificationsBlocked() -> PreSleepChecklistUiState.Screen.BATTERY
            else -> {
                // No pre-sleep screen is needed, so complete straight away
                actions.send(PreSleepChecklistAction.Complete)
                PreSleepChecklistUiState.Screen.PLACEMENT
            }
        }
    }

    /**
     * Dismissing also turns off the placement setting for later sessions, then behaves like skip.
     */
    override fun onDismissed() {
        settings.setShowPlacementFragment(false)
        onSkip()
    }

    /**
     * A refusal on PLACEMENT moves to BATTERY. A refusal on BATTERY, or any approval, completes.
     * The request flag is cleared in every case.
     */
    override fun onPermissionResult(approved: Boolean) {
        when {
            approved -> actions.send(PreSleepChecklistAction.Complete)
            mutableUiState.value.currentScreen == PreSleepChecklistUiState.Screen.BATTERY -> actions.send(PreSleepChecklistAction.Complete)
            else -> mutableUiState.update { it.copy(currentScreen = PreSleepChecklistUiState.Screen.BATTERY) }
        }
        mutableUiState.update { it.copy(requestingBatteryOptimisation = false) }
    }

    override fun onContinue() {
        actions.send(PreSleepChecklistAction.Complete)
    }

    override fun onBack() {
        actions.send(PreSleepChecklistAction.Back)
    }

    /**
     * When notifications are blocked, skipping raises requestingBatteryOptimisation instead of
     * completing, and the answer comes back through onPermissionResult.
     */
    override fun onSkip() {
        if (preSleepChecklist.isNotificationsBlocked()) {
            mutableUiState.update { it.copy(requestingBatteryOptimisation = true) }
        } else {
            actions.send(PreSleepChecklistAction.Complete)
        }
    }

    override fun onChargingChanged(charging: Boolean) {
        mutableUiState.update { it.copy(charging = charging) }
    }

    override fun onIgnoringChanged(ignoring: Boolean) {
        mutableUiState.update { it.copy(batteryOptimisationDisabled = ignoring) }
    }
}
