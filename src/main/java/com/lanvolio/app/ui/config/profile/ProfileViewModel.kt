/*
 * Keeps a saved profile mirrored from the repository flow and a pending copy that edits change,
 * and formats the pending copy into ProfileUiState text fields. Edits stay in memory until
 * navigate or onCleared writes them through the repository, and only when they differ from the
 * saved copy. The other callbacks set the visible picker or info dialog, set onboarding flags in
 * UserProfileStore, or send a ProfileNavEvent. Every send goes through navigate, so pending edits
 * are saved first.
 */
package com.lanvolio.app.ui.config.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.events.EventChannels
import app.prefs.UserProfileStore
import app.resources4.StringRes
import app.text.ref.ofResource
import app.widget.AlertDialog2
import billing.PremiumSource

import com.lanvolio.app.model.UserProfile
import com.lanvolio.app.repository.AuthStateRepository
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.ui.config.profile.ProfileUiState.Picker
import com.lanvolio.app.util.ResourceStringProvider

import kotlin.math.roundToInt

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import profile.UpdateProfileListener

import time.duration.GlobalTimeSource

import troubleshooting.SettingsTarget

class ProfileViewModel(
    private val resourceProvider: ResourceStringProvider,
    private val userDataRepository: UserDataRepository,
    private val signInStatus: AuthStateRepository,
    private val premiumSource: PremiumSource,
    private val userDataSharedPrefs: UserProfileStore
) : ViewModel(), UpdateProfileListener {

    val uiState = ProfileUiState()
    val navEvents = EventChannels.create<ProfileNavEvent>()

    /**
     * savedProfile is the last value seen from the repository, and pendingProfile is that value
     * plus any unsaved edits; comparing the two decides whether to write.
     */
    private var savedProfile: UserProfile = UserProfile()
    private var pendingProfile: UserProfile = UserProfile()

    /**
     * Each emission replaces both profiles, so an emission that arrives after an unsaved edit
     * discards that edit.
     */
    init {
        userDataRepository.getUserProfileFlow()
            .onEach(::onProfileLoaded)
            .launchIn(viewModelScope)
    }

    private fun onProfileLoaded(profile: UserProfile) {
        setSavedProfile(profile)
    }

    private fun withToggleEnabled(enabled: Boolean, profile: UserProfile): UserProfile {
        return profile.copy(permissionEmail = enabled)
    }

    /**
     * Used as the repository's update function, so the stored profile passed in is replaced as a
     * whole by pendingProfile.
     */
    private fun getPendingProfileOf(profile: UserProfile): UserProfile {
        return pendingProfile
    }

    override fun onBackPressed() {
        uiState.setPicker(Picker.NAME)
    }
    override fun onContinueClicked() {
        userDataSharedPrefs.seenProfile = true
        uiState.setPicker(Picker.AGE)
    }

    override fun onSkipClicked() {
        userDataSharedPrefs.seenProfile = true
        uiState.setPicker(Picker.SEX)
    }

    /**
     * Persists any edits that no navigation has already saved.
     */
    override fun onCleared() {
        super.onCleared()
        saveProfileIfChanged()
    }

    override fun handleEvent(event: SettingsTarget) {
        navigate(ProfileNavEvent.Troubleshooting(event))
    }

    override fun onNextClicked() {
        uiState.setInsights(null)
    }

    /**
     * Turning permissionEmail off always applies. Turning it on applies only when the refreshed
     * user has an email; otherwise the auth flow opens and the profile stays unchanged.
     */
    override fun setDebugEnabled(enabled: Boolean) {
        if (signInStatus.refreshUser().email != null || !enabled) {
            updateProfile { withToggleEnabled(enabled, this) }
        } else {
            navigate(ProfileNavEvent.AuthFlow)
        }
    }

    override fun onPreviousClicked() {
        userDataSharedPrefs.seenQuestionnaire = true
        uiState.setPicker(Picker.DRY_MOUTH)
    }

    override fun onRetryClicked() {
        // Registered users go to Account, and everyone else goes to AuthFlow.
        val nav = if (signInStatus.refreshUser().isRegisteredUser) {
            ProfileNavEvent.Account
        } else {
            ProfileNavEvent.AuthFlow
        }
        navigate(nav)
    }

    override fun onDebugClicked() {
        uiState.setInsights(AlertDialog2(null, ofResource(StringRes.debugInfoText)))
    }

    /**
     * Saves first, so pending edits are written before any screen change, Back included.
     */
    private fun navigate(nav: ProfileNavEvent) {
        saveProfileIfChanged()

        navEvents.send(nav)
    }

    override fun onFinishClicked() {
        userDataSharedPrefs.seenQuestionnaire = true
        uiState.setPicker(Picker.SLEEPING_POSITION)
    }

    /**
     * Compares with ==, so navigating or clearing without edits causes no repository write.
     */
    private fun saveProfileIfChanged() {
        if (pendingProfile != savedProfile) {
            userDataRepository.updateProfile { getPendingProfileOf(it) }
        }
    }

    private fun setPendingProfile(profile: UserProfile) {
        pendingProfile = profile
        refreshUiState(profile)
    }

    private fun setSavedProfile(profile: UserProfile) {
        savedProfile = profile
        setPendingProfile(profile)
    }

    private fun refreshUiState(profile: UserProfile) = with(uiState) {
        setUserProfile(profile)
        // The age text goes to setName, for example a yearOfBirth 30 years before the current year
        // gives "30", and a null yearOfBirth gives an empty string.
        setName(profile.yearOfBirth?.let { yearOfBirth ->
            val currentYear = GlobalTimeSource.instance.currentDateTime().year
            currentYear - yearOfBirth
        }?.toString().orEmpty())

        // Null height gives an empty string, and CM 180.6 gives "181" plus its unit title. IN is
        // split into feet and inches, so 5.0 feet and 10.6 inches give "5", the feet unit, "11",
        // then the inches unit.
        setEmail(when (val h = profile.height) {
            null -> ""
            is Length.CM -> "${h.value.roundToInt()} ${resourceProvider.getString(h.titleResId())}"
            is Length.IN -> h.toFeetAndInches().let { (feet, inches) ->
                "${feet.toInt()} ${resourceProvider.getString(StringRes.feetUnit)} ${inches.roundToInt()} ${
                    resourceProvider.getString(
                        StringRes.inchesUnit
                    )
                }"
            }
        })

        // The weight value is rounded to a whole number and followed by its label string, and a
        // null weight gives an empty string.
        setSubtitle(profile.weight?.let { w ->
            "${w.value.roundToInt()} ${resourceProvider.getString(w.labelRes)}"
        }.orEmpty())
    }

    /**
     * The edit applies to pendingProfile, so successive edits build on each other. It also closes
     * the picker, and nothing is persisted until navigate or onCleared runs.
     */
    override fun updateProfile(update: UserProfile.() -> UserProfile) {
        val updatedProfile = update(pendingProfile)
        setPendingProfile(updatedProfile)
        uiState.setPicker(Picker.NONE)
    }

    override fun onLoaded() {
        navigate(ProfileNavEvent.Back)
    }

    override fun onResumed() {
        userDataSharedPrefs.seenProfile = true
        uiState.setPicker(Picker.HEIGHT)
    }

    override fun onViewCreated() {
        navigate(ProfileNavEvent.Url("https://www.app-vendor.example/app-privacy-policy"))
    }

    override fun onDestroyed() {
        uiState.setPicker(Picker.NONE)
    }

    override fun onPageChanged() {
        userDataSharedPrefs.seenQuestionnaire = true
        uiState.setPicker(Picker.TIREDNESS)
    }

    override fun onLoadFailed() {
        navigate(ProfileNavEvent.Url("https://www.app-vendor.example/terms-of-use/"))
    }

    override fun onKeyboardDismissed() {
        uiState.setInsights(AlertDialog2(null, ofResource(StringRes.keyboardInfoText)))
    }

    override fun onScreenShown() {
        userDataSharedPrefs.seenProfile = true
        uiState.setPicker(Picker.WEIGHT)
    }

    override fun onAgreed() {
        uiState.setInsights(AlertDialog2(null, ofResource(StringRes.agreementInfoText)))
    }

    override fun onDismissed() {
        userDataSharedPrefs.seenQuestionnaire = true
        uiState.setPicker(Picker.NASAL_BLOCKAGE)
    }

    override fun onSaved() {
        // The premium check runs in viewModelScope, so the navigation and its save happen after
        // the check returns, and not at all if the scope is cancelled first.
        viewModelScope.launch {
            val nav = if (premiumSource.isPremium()) {
                ProfileNavEvent.Subscription
            } else {
                ProfileNavEvent.Purchase
            }

            navigate(nav)
        }
    }
}
