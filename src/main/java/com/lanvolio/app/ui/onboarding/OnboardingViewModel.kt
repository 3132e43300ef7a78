/*
 * Drives the onboarding flow: it picks an onboarding variant, builds the ordered page list in the
 * shared OnboardingState, and moves the current page index forward as screen callbacks arrive.
 * Each OnboardingEventHandler callback is routed to a small set of actions: advance, reset or
 * leave the embedded auth screens, open a link, or complete onboarding. Page changes all run
 * through launchNextPage under one key. Completion saves the profile, clears the first-run flag
 * and sends OnboardingComplete on the events channel. Skip presses pass through a counter flow
 * that completes onboarding after enough consecutive presses.
 */
package com.lanvolio.app.ui.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvolio.app.AppConfig
import app.events.EventChannel
import app.events.EventChannels
import app.ui.onboarding.OnboardingProfileStore
import app.prefs.SettingsStore
import app.prefs.UserProfileStore
import com.lanvolio.app.remoteconfig.OnboardingVariant
import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.setting.Gender
import com.lanvolio.app.ui.auth.AuthAnalytics
import com.lanvolio.app.ui.auth.AuthFlowController
import com.lanvolio.app.ui.auth.AuthNavigation
import com.lanvolio.app.ui.auth.AuthScreen
import app.util2.SuspendableUserActions
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope

class OnboardingViewModel(
    private val remoteConfigRepo: RemoteConfigRepository,
    private val settings: AppSettings,
    private val appSettings: SettingsStore,
    private val userDataSharedPrefs: UserProfileStore,
    private val analytics: OnboardingAnalytics,
    private val onboardingUserProfile: OnboardingProfileStore,
) : ViewModel(), OnboardingEventHandler, KoinComponent {
    private val disposables = SuspendableUserActions()
    val sectionState = OnboardingState()
    lateinit var authAnalyticsContext: AuthAnalytics.Context
    val events: EventChannel<OnboardingAction> = EventChannels.create()
    /**
     * Source for the skip counter: true counts a press, and false resets the count to zero.
     */
    private val skipState = MutableSharedFlow<Boolean>()

    // Counts consecutive skip presses: ten in a row complete onboarding, otherwise the count resets after five seconds.
    private val skipFlow = skipState.scan(0) { acc, value ->
        if (value) acc + 1 else 0
    }.mapLatest { it ->
        if (it >= 10) {
            // Reaching ten finishes onboarding and then emits false, so scan drops the count back
            // to 0 and any further presses start a new count.
            onPrevious()
            skipState.emit(false)
            return@mapLatest
        }
        if (it <= 0) {
            return@mapLatest
        }
        // mapLatest cancels this block whenever a new count arrives, so each press restarts the
        // five-second wait. For example, presses at 0 s and 3 s reset the count at 8 s, not at 5
        // s.
        delay(5000)
        skipState.emit(false)
    }

    /**
     * Adapts AuthFlowController to this screen: the auth screen it reads, sets or displays is
     * stored in sectionState.authState, so onStart and onAuthEvent see the same value.
     */
    private val screenNavigator = object : AuthFlowController() {
        override var currentScreen: AuthScreen<*>
            get() = sectionState.authState.currentScreen
            set(value) {
                sectionState.authState.currentScreen = value
            }

        override fun <T> stateFor(screen: AuthScreen<T>): T = sectionState.authState.screenContent(screen)

        override fun displayScreen(screen: AuthScreen<*>) {
            sectionState.authState.currentScreen = screen
        }
    }

    /**
     * Starts from the saved variant or the default, so it has a value before the init coroutine
     * resolves the final one.
     */
    var variant = AppConfig.savedOnboardingVariant() ?: OnboardingVariant.default

    init {
        settings.isBreathFlowAlertBlocked = true
        viewModelScope.launch {
            // A saved variant wins. Otherwise remote config is asked, waiting up to three seconds,
            // and a null result falls back to the default.
            val savedVariant = AppConfig.savedOnboardingVariant() ?: remoteConfigRepo.onboardingVariant(waitForOnboardingVariantTimeout = 3.seconds) ?: OnboardingVariant.default
            variant = savedVariant
            // analyticsIndex is the position in the unfiltered list, so it stays fixed even after
            // onDismiss removes hidden pages.
            sectionState.pages = OnboardingSection.getScreens(variant).mapIndexed { index, section ->
                OnboardingState.Page(page = section, analyticsIndex = index)
            }
            // Null when the variant has no Account page.
            val authIndex =
                sectionState.pages.firstOrNull { it.page == OnboardingSection.Account }?.analyticsIndex
            // authAnalyticsContext is lateinit and is only assigned here, so reading it before
            // this coroutine reaches this point throws.
            authAnalyticsContext = AuthAnalytics.Context(
                origin = AuthAnalytics.Origin.Onboarding,
                onboardingVariant = variant.id,
                onboardingAuthIndex = authIndex,
            )
            analytics.logOnboardingStarted(variant.id)
            analytics.logFrameViewed(variant.id, index = 0)
        }
        skipFlow.launchIn(viewModelScope)

        // Animation is on for every profile whose sex is not FEMALE, and it is recomputed on each
        // profile emission.
        onboardingUserProfile.profileFlow.onEach { profile ->
            sectionState.animating = profile.sex != Gender.FEMALE
        }.launchIn(viewModelScope)
    }

    /**
     * Hands the action, this ViewModel and the key to disposables.tryStart and returns its Boolean
     * result.
     */
    fun ViewModel.launchInScope(key: Any, action: suspend CoroutineScope.() -> Unit): Boolean =
        disposables.tryStart(this, key, action)

    /**
     * Advances one page when index is null and otherwise jumps to index. Every call uses the same
     * key, "nextPage".
     */
    private fun launchNextPage(index: Int? = null): Boolean = launchInScope("nextPage") {
        val currentPageIndex = sectionState.currentPageIndex
        // Jumping to the page already shown changes nothing and logs nothing.
        if (index != null && index == currentPageIndex) {
            return@launchInScope
        }
        if (index == null) {
            sectionState.currentPageIndex += 1
        } else {
            sectionState.currentPageIndex = index
        }
        // getOrNull skips logging when the index runs past the list, for example when incrementing
        // from the last of 5 pages to index 5.
        sectionState.pages.getOrNull(sectionState.currentPageIndex)?.let {
            analytics.logFrameViewed(variant.id, it.analyticsIndex)
        }
        // Keeps the keyed action running for 400 ms after the page change.
        delay(400.milliseconds)
    }

    fun onAuthEvent(authEvent: AuthNavigation) {
        when (authEvent) {
            AuthNavigation.Finish -> {
                // Resets the auth screens to Start before advancing, so a later return to auth
                // begins from Start.
                sectionState.authState.currentScreen = AuthScreen.Start
                launchNextPage()
            }

            is AuthNavigation.OpenUrl ->
                events.send(OnboardingAction.OpenUrl(authEvent.url))

            is AuthNavigation.ShowScreen -> screenNavigator.showScreen(authEvent.screen)
        }
    }

    fun onContinue() {
        userDataSharedPrefs.seenProfile = true
        userDataSharedPrefs.seenQuestionnaire = true
        launchNextPage()
    }

    /**
     * Back handling: a press inside auth returns to Start, and a press while already on Start
     * sends Exit.
     */
    fun onStart() {
        val currentValue: AuthScreen<*> = sectionState.authState.currentScreen
        if (currentValue != AuthScreen.Start) {
            sectionState.authState.currentScreen = AuthScreen.Start
        } else {
            events.send(OnboardingAction.Exit)
        }
    }

    fun onNext() {
        analytics.logPageNext(variant.id, sectionState.currentPageIndex)
        launchNextPage()
    }

    fun onClose() {
        launchNextPage()
    }

    fun onFinish() {
        events.send(OnboardingAction.OpenUrl("https://www.appmaker.example/app-privacy-policy"))
    }

    fun onRetry() {
        // When isSupported is true, onboarding completes at once. Otherwise the press only counts
        // toward the ten that skipFlow needs.
        if (sectionState.isSupported) {
            onPrevious()
        } else {
            viewModelScope.launch {
                skipState.emit(true)
            }
        }
    }

    fun onPermissionsGranted() {
        events.send(OnboardingAction.OpenUrl("https://www.appmaker.example/terms-of-use/"))
    }

    fun onPrevious() {
        // Completion path shared by Get Started, the skip counter and a supported skip. The
        // first-run flag is cleared and the profile is saved before OnboardingComplete is sent.
        appSettings.isFirstRun = false
        onboardingUserProfile.save()
        analytics.logOnboardingComplete(variant.id)
        events.send(OnboardingAction.OnboardingComplete)
    }

    fun onDismiss() {
        // currentPageIndex is not adjusted, so after the filter it indexes the shorter list. For
        // example, with pages 0-5, page 3 hidden and page 2 showing, the next page shown is the
        // one with analyticsIndex 4.
        sectionState.pages = sectionState.pages.filter {
            !OnboardingSection.isHidden(it.page)
        }
        launchNextPage()
    }

    /**
     * Screen callbacks map onto the actions above: most of them advance a page, and both auth
     * callbacks share onAuthEvent.
     */
    override fun onBackClicked() = onStart()
    override fun onAuthBackPressed() = onStart()
    override fun onAuthCompleted(authEvent: AuthNavigation) = onAuthEvent(authEvent)
    override fun onWelcomeContinue() = onNext()
    override fun onPlacementContinue() = onNext()
    override fun onResultsContinue() = onNext()
    override fun onSolutionsContinue() = onNext()
    override fun onPrivacyPolicyClicked() = onFinish()
    override fun onContinueWithoutHidingZipCodeClicked() = onPermissionsGranted()
    override fun onHideZipCodeClicked() = onNext()
    override fun onReminderAllowClicked() = onNext()
    override fun onReminderSkipClicked() = onClose()
    override fun onGetStartedClicked() = onPrevious()
    override fun onWhatBringsYouYesClicked() = onNext()
    override fun onWhatBringsYouNoClicked() = onDismiss()
    override fun onWhatBringsYouReviewContinue() = onNext()
    override fun onAboutYouNext() = onNext()
    override fun onAboutYouBack() = onClose()
    override fun onAboutYouCompleteContinue() = onContinue()
    override fun onAccountContinue() = onClose()
    override fun onAccountCreated(authEvent: AuthNavigation) = onAuthEvent(authEvent)
    override fun onQuestionNext() = onNext()
    override fun onQuestionBack() = onClose()
    override fun onSkipOnboardingPressed() = onRetry()
}
