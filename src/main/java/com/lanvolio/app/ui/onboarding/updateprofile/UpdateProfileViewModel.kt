/*
 * Runs the update-profile flow. The page list is chosen once, at construction, from the seen flags
 * in UserProfileStore, and the current page index lives in a StateFlow. OverlayListener callbacks
 * either move that index forward or back, or end the flow by sending an UpdateProfileAction on
 * navigation. A separate counter of repeated onOverlayShown calls can also complete the flow
 * early.
 */
package com.lanvolio.app.ui.onboarding.updateprofile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventChannels
import app.prefs.UserProfileStore
import app.ui.onboarding.OnboardingProfileStore
import app.ui.onboarding3.OverlayListener
import app.ui.onboarding3.UpdateProfileUiState
import app.util2.SuspendableUserActions
import com.lanvolio.app.ui.onboarding.OnboardingAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import time.duration.GlobalTimeSource
import org.threeten.bp.ZoneId
import kotlin.time.Duration.Companion.milliseconds

class UpdateProfileViewModel(
    private val onboardingUserProfile: OnboardingProfileStore,
    private val userDataSharedPrefs: UserProfileStore,
    val analytics: OnboardingAnalytics,
) : ViewModel(), OverlayListener, KoinComponent {

    private val disposables = SuspendableUserActions()

    private val stateMutable = MutableStateFlow(
        UpdateProfileUiState(
            screens = getAvailableScreens(),
        ),
    )

    val state: StateFlow<UpdateProfileUiState> = stateMutable.asStateFlow()

    val navigation = EventChannels.create<UpdateProfileAction>()

    // Counts consecutive skip signals; ten in a row completes the flow,
    // otherwise the count is reset after five seconds.
    private val skipFlowSignal = MutableSharedFlow<Boolean>()
    /**
     * Each true adds one and each false resets the count to zero, and mapLatest cancels a pending
     * wait whenever a new count arrives. For example, ten true signals, each under five seconds
     * apart, reach 10 and complete the flow. A five-second pause instead lets the delay finish,
     * and the false it emits drops the count to 0.
     */
    private val skipFlowJob = skipFlowSignal
        .scan(0) { acc, value: Boolean ->
            if (value) {
                acc + 1
            } else {
                0
            }
        }
        .mapLatest { accumulated ->
            if (accumulated >= 10) {
                onOverlayOpened()
                skipFlowSignal.emit(false)
            } else if (accumulated > 0) {
                delay(5000)
                skipFlowSignal.emit(false)
            }
        }

    /**
     * The counter collects only while viewModelScope is alive. Creating the view model also stamps
     * the current date, in the system zone, as the questionnaire prompt's last shown date.
     */
    init {
        skipFlowJob.launchIn(viewModelScope)
        userDataSharedPrefs.profilePromptQuestionnaireLastShownDate = GlobalTimeSource.currentDate().atZone(ZoneId.systemDefault())
    }

    fun getAvailableScreens(): List<UpdateProfilePage> {
        val seenProfile = userDataSharedPrefs.seenProfile
        val seenQuestionnaire = userDataSharedPrefs.seenQuestionnaire
        // A part is shown alone only when it is the single unseen one. When both parts are unseen,
        // or both are seen, the full sequence is used.
        return when {
            !seenProfile && !seenQuestionnaire -> UpdateProfilePage.allScreens
            !seenProfile -> UpdateProfilePage.profileOnlyScreens
            !seenQuestionnaire -> UpdateProfilePage.questionnaireOnlyScreens
            else -> UpdateProfilePage.allScreens
        }
    }

    fun launchTask(
        viewModel: ViewModel,
        key: Any,
        action: suspend CoroutineScope.() -> Unit,
    ): Boolean = with(disposables) { viewModel.tryStart(key, action) }

    private fun navigateToPage(
        index: Int? = null,
    ) = launchTask(this, "nextPage") {
        // Asking for the current index does nothing. A null index never matches, so it advances by
        // one (3 becomes 4), with no upper bound check here.
        if (index == stateMutable.value.pageIndex) return@launchTask

        if (index == null) {
            stateMutable.update {
                it.copy(
                    pageIndex = it.pageIndex + 1,
                )
            }
        } else {
            stateMutable.update {
                it.copy(
                    pageIndex = index,
                )
            }
        }

        // Keeps the "nextPage" task running for 400 ms after the page changes.
        delay(400.milliseconds)
    }

    override fun onCleared() {
        super.onCleared()
        onboardingUserProfile.clear()
    }

    override fun onOverlayDismissed() {
        // Marks both parts as seen, so a later instance of this view model gets the full sequence
        // from getAvailableScreens.
        userDataSharedPrefs.seenProfile = true
        userDataSharedPrefs.seenQuestionnaire = true
        analytics.logProfilePromptShown(skipped = false)
        navigateToPage()
    }

    override fun onOverlayShown() {
        // In debug mode, a single overlay signal completes the flow at once. Otherwise the signal
        // goes to the skip counter, launched in a coroutine because emit suspends.
        if (stateMutable.value.debugVisible) {
            onOverlayOpened()
            return
        }
        viewModelScope.launch {
            skipFlowSignal.emit(true)
        }
    }

    override fun onTipAccepted() {
        // Works as back: from the first page it exits, and from any other page it steps back one
        // page.
        if (stateMutable.value.pageIndex == 0) {
            navigation.send(UpdateProfileAction.Exit)
        } else {
            stateMutable.update {
                it.copy(
                    pageIndex = it.pageIndex - 1,
                )
            }
        }
    }

    override fun onTipDismissed() {
        navigateToPage()
    }

    override fun onTipClosed() {
        navigateToPage()
    }

    override fun onOverlayOpened() {
        onboardingUserProfile.save()
        navigation.send(UpdateProfileAction.UpdateProfileComplete)
    }

    override fun onTipShown() {
        analytics.logProfilePromptShown(skipped = true)
        onboardingUserProfile.clear()
        onboardingUserProfile.save()
        navigation.send(UpdateProfileAction.Exit)
    }
}
