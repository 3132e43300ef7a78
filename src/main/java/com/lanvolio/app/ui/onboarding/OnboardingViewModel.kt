package com.lanvolio.app.ui.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvolio.app.AppConfig
import app.events.EventChannel
import app.events.EventChannels
import app.ui.onboarding.OnboardingCallbacks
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
) : ViewModel(), OnboardingCallbacks, KoinComponent {
    private val disposables = SuspendableUserActions()
    val sectionState = OnboardingState()
    /**
     * Assigned only inside the init coroutine; reading it earlier throws.
     */
    lateinit var authAnalyticsContext: AuthAnalytics.AuthContext
    val events: EventChannel<OnboardingAction> = EventChannels.create()
    private val skipState = MutableSharedFlow<Boolean>()

    // Counts consecutive skip presses: ten in a row complete onboarding, otherwise the count resets after five seconds.
    private val skipFlow = skipState.scan(0) { acc, value ->
        if (value) acc + 1 else 0
    }.mapLatest { it ->
        if (it >= 10) {
            onPrevious()
            // Emitting false resets the scanned count to 0, so the next press starts a new run.
            skipState.emit(false)
            return@mapLatest
        }
        // A count of zero, from the initial seed or after a reset, must not emit again, or the
        // reset would loop.
        if (it <= 0) {
            return@mapLatest
        }
        // mapLatest cancels this wait whenever another press arrives, so the five seconds restart
        // from the latest press.
        delay(5000)
        skipState.emit(false)
    }

    private val screenNavigator = object : AuthFlowController {
        override fun getCurrentScreen(): AuthScreen<*> {
            return sectionState.authState.currentScreen
        }

        override fun setCurrentScreen(value: AuthScreen<*>) {
            sectionState.authState.currentScreen = value
        }

        override fun <T> screenValue(screen: AuthScreen<T>): T = sectionState.authState.screenValue(screen)
    }

    /**
     * Holds a usable value until the init coroutine resolves the final variant.
     */
    var variant = AppConfig.savedOnboardingVariant() ?: OnboardingVariant.fallback()

    init {
        settings.isDalsaFenBlocked = true
        viewModelScope.launch {
            // A saved variant wins; otherwise remote config gets up to 3 seconds before the
            // fallback is used.
            val savedVariant = AppConfig.savedOnboardingVariant() ?: remoteConfigRepo.getOnboardingVariant(timeout = 3.seconds) ?: OnboardingVariant.fallback()
            variant = savedVariant
            sectionState.pages = OnboardingSection.forVariant(variant).mapIndexed { index, section ->
                OnboardingState.Page(pageSection = section, analyticsIndex = index)
            }
            // Null when the variant has no Account page.
            val authIndex =
                sectionState.pages.firstOrNull { it.pageSection == OnboardingSection.Account }?.analyticsIndex
            authAnalyticsContext = AuthAnalytics.AuthContext(
                origin = AuthAnalytics.Origin.Onboarding,
                onboardingVariantId = variant.id,
                onboardingFrameIndex = authIndex,
            )
            analytics.logOnboardingStarted(variant.id)
            analytics.logFrameViewed(variant.id, frameIndex = 0)
        }
        skipFlow.launchIn(viewModelScope)

        onboardingUserProfile.getProfileFlow().onEach { profile ->
            sectionState.isAnimating = profile.sex != Gender.FEMALE
        }.launchIn(viewModelScope)
    }

    fun ViewModel.launchInScope(key: Any, action: suspend CoroutineScope.() -> Unit): Boolean =
        disposables.tryStart(this, key, action)

    /**
     * All page advances share the key "nextPage"; the 400 ms delay at the end keeps that action
     * alive through the page transition.
     */
    private fun launchNextPage(index: Int? = null): Boolean = launchInScope("nextPage") {
        val currentPageIndex = sectionState.currentPageIndex
        // Jumping to the page already shown changes nothing and logs no frame view.
        if (index != null && index == currentPageIndex) {
            return@launchInScope
        }
        if (index == null) {
            sectionState.currentPageIndex += 1
        } else {
            sectionState.currentPageIndex = index
        }
        // An index past the last page logs nothing.
        sectionState.pages.getOrNull(sectionState.currentPageIndex)?.let {
            analytics.logFrameViewed(variant.id, it.analyticsIndex)
        }
        delay(400.milliseconds)
    }

    override fun onAuthEvent(authEvent: AuthNavigation) {
        when (authEvent) {
            AuthNavigation.Finish -> {
                // Resets the auth flow so a later return shows its first screen.
                sectionState.authState.currentScreen = AuthScreen.Start
                launchNextPage()
            }

            is AuthNavigation.OpenUrl ->
                events.send(OnboardingAction.OpenUrl(authEvent.url))

            is AuthNavigation.ShowScreen -> screenNavigator.showScreen(authEvent.screen)
        }
    }

    override fun onContinue() {
        userDataSharedPrefs.setSeenProfile(seenProfile = true)
        userDataSharedPrefs.setSeenQuestionnaire(seenQuestionnaire = true)
        launchNextPage()
    }

    override fun onStart() {
        val currentValue: AuthScreen<*> = sectionState.authState.currentScreen
        // Back returns to the auth start screen first and exits only from there.
        if (currentValue != AuthScreen.Start) {
            sectionState.authState.currentScreen = AuthScreen.Start
        } else {
            events.send(OnboardingAction.Exit)
        }
    }

    override fun onNext() {
        analytics.logPageNext(variant.id, sectionState.currentPageIndex)
        launchNextPage()
    }

    override fun onClose() {
        launchNextPage()
    }

    override fun onFinish() {
        events.send(OnboardingAction.OpenUrl("https://www.appmaker.example/app-privacy-policy"))
    }

    /**
     * Completes onboarding when supported; otherwise the press counts toward the ten-press skip.
     */
    override fun onRetry() {
        if (sectionState.isSupported()) {
            onPrevious()
        } else {
            viewModelScope.launch {
                skipState.emit(true)
            }
        }
    }

    override fun onPermissionsGranted() {
        events.send(OnboardingAction.OpenUrl("https://www.appmaker.example/terms-of-use/"))
    }

    override fun onPrevious() {
        appSettings.isFirstRun = false
        onboardingUserProfile.save()
        analytics.logOnboardingComplete(variant.id)
        events.send(OnboardingAction.OnboardingComplete)
    }

    override fun onDismiss() {
        // The kept pages keep their original analyticsIndex, so logged frame numbers stay stable;
        // currentPageIndex is not adjusted, so the advance moves by one within the shorter list.
        sectionState.pages = sectionState.pages.filter {
            !OnboardingSection.isHidden(it.pageSection)
        }
        launchNextPage()
    }
}
