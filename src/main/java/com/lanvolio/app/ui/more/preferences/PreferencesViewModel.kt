/*
 * Holds the preferences screen state and writes each change through to AppSettings. The state is
 * built once at construction from the settings, the premium flag and the Google Fit permission.
 * Each setter then copies the current UiState with one field changed and persists the value.
 * Google Fit actions go to GoogleFitSync, whose returned SyncState either flips googleFitEnabled
 * or sends a prompt on googleFitPrompts for the view to show. The two session-time setters also
 * pass the combined session time setting to SessionTimeSettingNotifier listeners.
 */
package com.lanvolio.app.ui.more.preferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.service.AppSettings
import app.events.EventChannel
import app.events.EventChannels
import googlefit.GoogleFitSync
import app.snore.models.SessionTimeSettingNotifier

class PreferencesViewModel(
    private val settings: AppSettings,
    private val appStateRepository: AppStateRepository,
    private val sessionTimeSettingMonitor: SessionTimeSettingNotifier,
    private val googleFitSync: GoogleFitSync
) : ViewModel() {

    /**
     * One immutable snapshot of the screen; showRestRating follows premium access, while the other
     * fields mirror stored settings.
     */
    data class UiState(
        val showRestRating: Boolean,
        val restRatingEnabled: Boolean,
        val delayAfterResume: Int,
        val googleFitEnabled: Boolean,
        val proximitySensorEnabled: Boolean,
        val useSessionEndDate: Boolean,
        val lateSessionBackdated: Boolean
    )

    /**
     * Only this class writes the state; the view observes it through the read-only uiState.
     */
    private val mutableUiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = mutableUiState

    /** Event channel for Google Fit prompts that have to be shown to the user. */
    val googleFitPrompts: EventChannel<GoogleFitPromptType> = EventChannels.create<GoogleFitPromptType>()

    /**
     * Setting the value here means the ?.copy calls below start from a non-null state, and every
     * observer gets this snapshot on subscribe.
     */
    init {
        mutableUiState.value = UiState(
            showRestRating = appStateRepository.premiumState.isPremiumAccessible,
            restRatingEnabled = settings.isShowRestRatingDialog,
            delayAfterResume = settings.delayAfterResumeInMinutes,
            googleFitEnabled = settings.googleFitIntegrationEnabled && googleFitSync.hasFitPermission(),
            proximitySensorEnabled = settings.isUseProximitySensor(),
            useSessionEndDate = settings.sessionUseEndDate,
            lateSessionBackdated = settings.lateSessionBackdated
        )
    }

    /**
     * The toggle does not set the switch directly; GoogleFitSync may answer with a prompt request
     * instead, leaving the switch unchanged.
     */
    fun onGoogleFitToggled(enabled: Boolean) {
        applyGoogleFitResult(googleFitSync.onEnabledChanged(enabled))
    }

    /** The Google Fit permission was granted. */
    fun onGoogleFitGranted() {
        applyGoogleFitResult(googleFitSync.onFitPermissionResult(true))
    }

    /** The Google Fit permission was denied. */
    fun onGoogleFitDenied() {
        applyGoogleFitResult(googleFitSync.onFitPermissionResult(false))
    }

    /**
     * Unlike the granted and denied pair, which report the Fit permission, this reports the data
     * permission that the DATA_DISCLAIMER prompt asks for.
     */
    fun onGoogleFitPermissionResult(granted: Boolean) {
        applyGoogleFitResult(googleFitSync.onDataPermissionResult(granted))
    }

    /** Maps the Google Fit sync result onto the UI state and prompt channel. */
    private fun applyGoogleFitResult(result: GoogleFitSync.SyncState) {
        // The two prompt cases leave googleFitEnabled as it was, so the switch only changes once a
        // later call returns Enabled or Disabled.
        when (result) {
            GoogleFitSync.SyncState.Disabled -> {
                mutableUiState.value = mutableUiState.value?.copy(googleFitEnabled = false)
            }
            GoogleFitSync.SyncState.Enabled -> {
                mutableUiState.value = mutableUiState.value?.copy(googleFitEnabled = true)
            }
            GoogleFitSync.SyncState.RequiresDataPermission -> {
                googleFitPrompts.send(GoogleFitPromptType.DATA_DISCLAIMER)
            }
            GoogleFitSync.SyncState.RequiresFitPermission -> {
                googleFitPrompts.send(GoogleFitPromptType.OAUTH_PERMISSION)
            }
        }
    }

    fun setRestRatingEnabled(enabled: Boolean) {
        // The UI state is set before the setting is persisted. Copying a null state sets null.
        mutableUiState.value = mutableUiState.value?.copy(restRatingEnabled = enabled)
        settings.isShowRestRatingDialog = enabled
    }

    /**
     * The minutes are stored as given, with no range check in this class.
     */
    fun setDelayAfterResume(minutes: Int) {
        mutableUiState.value = mutableUiState.value?.copy(delayAfterResume = minutes)
        settings.delayAfterResumeInMinutes = minutes
    }

    fun setUseSessionEndDate(enabled: Boolean) {
        // Returning early on an unchanged value keeps listeners from being notified twice; with a
        // null state the comparison is false and the change goes through.
        if (mutableUiState.value?.useSessionEndDate == enabled) return
        mutableUiState.value = mutableUiState.value?.copy(useSessionEndDate = enabled)
        settings.sessionUseEndDate = enabled
        // sessionTimeSetting is read after the write, so listeners get the setting that already
        // includes the new flag.
        sessionTimeSettingMonitor.notifyListeners(settings.sessionTimeSetting)
    }

    fun setLateSessionBackdated(enabled: Boolean) {
        if (mutableUiState.value?.lateSessionBackdated == enabled) return
        mutableUiState.value = mutableUiState.value?.copy(lateSessionBackdated = enabled)
        settings.lateSessionBackdated = enabled
        sessionTimeSettingMonitor.notifyListeners(settings.sessionTimeSetting)
    }

    /**
     * Unlike the session setters there is no early return, so every call persists the value again.
     */
    fun setProximitySensorEnabled(enabled: Boolean) {
        mutableUiState.value = mutableUiState.value?.copy(proximitySensorEnabled = enabled)
        settings.setUseProximitySensor(enabled)
    }
}
