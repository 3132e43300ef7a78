/*
 * Runs the home screen by keeping one HomeUiState that is changed in place and an EventChannel of
 * one-off effects that the screen consumes. At construction, a combined flow of premium status,
 * bottom banner, record-tab selection, foreground changes, manual refreshes and data version
 * rebuilds the primary buttons, the premium flag and the banner each time one of these sources
 * emits. Separate coroutines keep the buttons, title, pill and debug banners current. UI callbacks
 * from HomeEvents turn taps into effects or navigation events, and keyed launches are handed to
 * SuspendableUserActions.
 */
package com.lanvolio.app.ui.home

import app.util2.SuspendableUserActions
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.widget.AdvertBannerState
import repository.ItemRepository
import time.duration.GlobalTimeSource as AppClock
import com.lanvolio.app.analytics.RatingAnalytics
import com.lanvolio.app.analytics.RatingOrigin
import com.lanvolio.app.analytics.ReferralOrigin
import com.lanvolio.app.config.DateProvider
import com.lanvolio.app.FeatureFlags
import com.lanvolio.app.navigation.DeepLink
import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.service.AppLogger
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.Tab
import com.lanvolio.app.usecase.GetHomeScreenDataUseCase
import com.lanvolio.app.usecase.GetHomeScreenMiniBannerUseCase
import com.lanvolio.app.usecase.GetHomeBottomBannerUseCase as HomeBottomBannerUseCase
import com.lanvolio.app.usecase.RatingUseCase
import com.lanvolio.app.usecase.ReferralTracker
import com.lanvolio.app.usecase.StartSessionContextUseCase
import com.lanvolio.app.util.GymAppLauncher
import com.lanvolio.app.widget.BannerButton
import com.lanvolio.domain.features.influences.entities.InfluenceType
import app.events.EventChannel
import app.events.EventChannels.create as eventChannel
import app.util.coroutines.combine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.lifecycle.PauseResumeListener
import links.NavigationLink
import links.toNavigationLink
import app.torrator.MiniBannerEntity
import app.prefs.SettingsStore
import premium.PremiumStatusSource
import app.flow.FlowSettings as SettingsFlow
import ui.shop.alert.NutraCheckEligibility as ShouldShowShopUseCase
import app.startup.AppLifecycleProvider
import app.ui.home.HomeScreenAnalytics
import kotlin.time.Duration.Companion.seconds

/**
 * The HomeUiTransformer members are delegated to the injected homeUiTransformer, so they are
 * exposed here without overrides; PauseResumeListener supplies the onPause and onResume hooks.
 */
class HomeViewModel(
    private val premiumRepository: PremiumStatusSource,
    private val startSessionContext: StartSessionContextUseCase,
    private val homeScreenData: GetHomeScreenDataUseCase,
    private val bottomBannerUseCase: HomeBottomBannerUseCase,
    private val sessionRepository: SessionRepository,
    private val galvoNiaHelper: GymAppLauncher,
    private val ratingUseCase: RatingUseCase,
    private val getHomeScreenMiniBannerUseCase: GetHomeScreenMiniBannerUseCase,
    private val shouldShowShopUseCase: ShouldShowShopUseCase,
    private val appSettings: SettingsStore,
    private val settings: AppSettings,
    private val lifecycleProvider: AppLifecycleProvider,
    private val appStateRepository: AppStateRepository,
    private val analytics: HomeScreenAnalytics,
    private val homeUiTransformer: HomeUiTransformer,
    private val miniBannerRepository: ItemRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val shareLanvolio: ReferralTracker,
) : ViewModel(),
    PauseResumeListener,
    HomeEvents,
    HomeUiTransformer by homeUiTransformer {
    /**
     * Holds the keyed jobs used by launchKeyed and launchKeyedIfIdle; one instance per view model,
     * so keys are only compared within this screen.
     */
    private val userActions = SuspendableUserActions()

    /**
     * isEnabled starts from appSettings.debug, and listenForDebugState later overwrites it from
     * the isDebugEnabled flow.
     */
    val uiState: HomeUiState = HomeUiState().apply { isEnabled = appSettings.debug }

    val events: EventChannel<HomeEffect> = eventChannel()

    /**
     * Starts at 0; refresh() writes the current time, so each call normally yields a new value
     * that the StateFlow will emit.
     */
    private val refreshTrigger = MutableStateFlow(0L)

    init {
        // Set synchronously so the screen has data before any flow below emits.
        uiState.screenData = homeScreenData.initialData()

        // Re-evaluate the home state shortly after the record tab gets selected
        val recordTabSelected = appStateRepository.tabChangeFlow
            .filter { it.second == Tab.RECORD }
            .debounce(1.seconds)

        // Only premium status and banner are read; the other four sources just force a recompute.
        // Mapping record-tab selections to the current time makes each selection a distinct value.
        // The onStart emit(0L) gives the tab and refresh sources a value from the start instead of
        // waiting for a tab change or refresh(). The 1s debounce folds a burst of refresh() calls
        // into one recompute.
        combine(
            premiumRepository.statusFlow,
            bottomBannerUseCase.flow(),
            recordTabSelected.map { AppClock.currentTimeMillis() }.onStart { emit(0L) },
            lifecycleProvider.foregroundFlow { DateProvider.now() },
            refreshTrigger.debounce(1.seconds).onStart { emit(0L) },
            SettingsFlow.run { appSettings.stateFlowOf { dataVersion } },
        ) { premiumStatus, banner, _, _, _, _ -> premiumStatus to banner }
            .onEach { (premiumStatus, banner) ->
                val startContext = startSessionContext.create(premiumStatus)
                // The start context is rebuilt from the latest premium status on every emission,
                // so the buttons follow premium changes.
                uiState.updatePrimaryButtons(startContext)
                uiState.appPremium.emit(premiumStatus.isAnyPremium)
                updateBanner(banner)
                timber.log.Timber.tag("HomeViewModel").d(uiState.toString())
            }
            .launchIn(viewModelScope)

        // Button lists are collected on the IO dispatcher and written straight into uiState.
        viewModelScope.launch(Dispatchers.IO) {
            homeScreenData.flowButtons().collect { uiState.buttons = it }
        }

        viewModelScope.launch {
            homeScreenData.title().collect { uiState.title = it }
        }

        // The 1s debounce means that rapid mini banner emissions set the pill only to the value
        // that settles.
        viewModelScope.launch(Dispatchers.IO) {
            getHomeScreenMiniBannerUseCase.observeMiniBanner()
                .debounce(1.seconds)
                .collect { uiState.pill = it }
        }

        listenForDebugState()

        // Checked once per view model, so the shop alert is sent at most once per construction.
        if (shouldShowShopUseCase.shouldShow()) {
            events.send(HomeEffect.ShopAlert)
        }
    }

    /**
     * Start and ViewAdForSession both map to a Start attempt and Resume maps to a Resume attempt;
     * the screen decides what each attempt does.
     */
    override fun onEvent(action: HomeEvent) {
        viewModelScope.launch {
            val event = when (action) {
                is HomeEvent.PrimaryButtonClick -> when (action.button) {
                    HomeUiState.PrimaryButtonAction.Start,
                    HomeUiState.PrimaryButtonAction.ViewAdForSession,
                    -> HomeEffect.SessionStartAttempt(HomeEffect.SessionStartAttempt.SessionStartAction.Start)
                    HomeUiState.PrimaryButtonAction.Resume ->
                        HomeEffect.SessionStartAttempt(HomeEffect.SessionStartAttempt.SessionStartAction.Resume)
                }
            }
            events.send(event)
        }
    }

    /**
     * Declared as a ViewModel extension but always uses this view model's userActions; the key and
     * action are passed to restart.
     */
    fun ViewModel.launchKeyed(
        key: Any,
        action: suspend CoroutineScope.() -> Unit,
    ) {
        with(userActions) { restart(key, action) }
    }

    /**
     * Returns tryStart's Boolean; onHomeButtonTapped ignores it.
     */
    fun ViewModel.launchKeyedIfIdle(
        key: Any,
        action: suspend CoroutineScope.() -> Unit,
    ): Boolean = with(userActions) { tryStart(key, action) }

    /**
     * The dismissal is reported on the IO dispatcher without waiting for it.
     */
    override fun onPillDismissed(pill: MiniBannerEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            getHomeScreenMiniBannerUseCase.onDismiss()
        }
    }

    /**
     * flatMapLatest cancels the debug banner collection whenever the flag changes. When debug is
     * off it switches to emptyFlow, which emits nothing, so debugMiniBanners keeps its last list
     * while isEnabled becomes false.
     */
    fun listenForDebugState() {
        viewModelScope.launch {
            SettingsFlow.run { appSettings.stateFlowOf { isDebugEnabled } }
                .onEach { uiState.isEnabled = it }
                .flatMapLatest { enabled ->
                    if (enabled) miniBannerRepository.debugBanners() else emptyFlow()
                }
                .collectLatest { uiState.debugMiniBanners = it }
        }
    }

    /**
     * Example: two calls within one second produce two values, but the debounce in init lets only
     * the second reach the combined flow.
     */
    fun refresh() {
        refreshTrigger.value = AppClock.currentTimeMillis()
    }

    /**
     * The equality check means ratingUseCase.onBannerShown fires only when the banner changes to
     * RateAppBanner, not on repeated emissions of the same banner. Both the combined flow and
     * onBannerShown call this, and whichever sets the banner first triggers it.
     */
    fun updateBanner(banner: AdvertBannerState) {
        if (uiState.banner != banner) {
            uiState.banner = banner
            if (banner == AdvertBannerState.RateAppBanner) {
                ratingUseCase.onBannerShown()
            }
        }
    }

    /**
     * The tap is logged before anything else, so it is counted even if the pill fails. A null
     * navigation makes requireNotNull throw inside runCatching, so the error is logged and no
     * positive interaction or navigation follows. A missing analyticsLabel falls back to "".
     */
    override fun onPillTapped(pill: MiniBannerEntity) {
        analytics.logHomePillTapped(pill)
        runCatching {
            val link = requireNotNull(pill.navigation).toNavigationLink(label = pill.analyticsLabel ?: "")
            viewModelScope.launch(Dispatchers.IO) {
                getHomeScreenMiniBannerUseCase.onPositiveInteraction()
            }
            // A tell-a-friend deep link is handled here through referral tracking under the
            // "tellAFriend" key, rather than being sent to the screen as navigation.
            if ((link as? NavigationLink.Deep)?.deepLink == DeepLink.TellAFriend) {
                launchKeyed("tellAFriend") {
                    shareLanvolio.trackReferral(ReferralOrigin.Banner)
                }
            } else {
                events.send(HomeUiEvent.Navigate(link))
            }
        }.onFailure {
            timber.log.Timber.e(it)
        }
    }

    /**
     * Each banner type maps to its own action; NoBanner ignores taps.
     */
    override fun onBannerButtonTapped(banner: AdvertBannerState, button: BannerButton) {
        when (banner) {
            AdvertBannerState.NoBanner -> Unit
            // The locked banner shows when the next session is locked, like the start button's upgrade dialog.
            AdvertBannerState.LockedBanner -> events.send(HomeEffect.LockedUntilTomorrowDialog)
            is AdvertBannerState.UpgradeFeatureBanner -> events.send(HomeEffect.Purchase(banner.origin))
            AdvertBannerState.RateAppBanner -> {
                when (button) {
                    BannerButton.Primary ->
                        ratingUseCase.onRatingSubmitted(RatingAnalytics.RatingItem.Banner, RatingOrigin.Banner)
                    BannerButton.Secondary -> {
                        ratingUseCase.onThumbsDown(RatingOrigin.Banner)
                        events.send(HomeEffect.NegativeRatingDialog)
                    }
                }
                // Recorded after either rating button, so a thumbs down also counts the rate
                // banner as handled.
                bottomBannerUseCase.recordBannerShown()
            }
            AdvertBannerState.GalvoNiaBanner -> {
                AppLogger.logGalvoniaBannerDownloadTapped()
                galvoNiaHelper.openStorePage()
            }
            is AdvertBannerState.Custom -> events.send(HomeUiEvent.OpenCustomBanner(banner.content))
        }
    }

    // Acts on the state's last primary button: Resume when a session can be resumed (buildButtons
    // adds it after Start), else Start or ViewAdForSession; Start while no button is set yet.
    override fun onPrimaryTapped() = onEvent(
        HomeEvent.PrimaryButtonClick(uiState.primaryButtons.lastOrNull()?.action ?: HomeUiState.PrimaryButtonAction.Start)
    )

    override fun onTopLeftTapped() {
        galvoNiaHelper.openGymAppOrStore()
    }

    override fun onSetAlarmClicked() {
        events.send(HomeEffect.SetAlarm)
    }

    override fun onMenuClicked() {
        events.send(HomeUiEvent.OpenMenu)
    }

    /**
     * All four tags share one key, so the launch goes through tryStart with the same key whichever
     * button was tapped.
     */
    override fun onHomeButtonTapped(tag: HomeUiState.HomeButtonTag) {
        launchKeyedIfIdle("onHomeButtonClicked") {
            val event = when (tag) {
                HomeUiState.HomeButtonTag.TimeToSleep -> HomeEffect.TimeToSleep
                HomeUiState.HomeButtonTag.Remedies -> {
                    analytics.logHomeRemediesTapped()
                    HomeUiEvent.OpenInfluenceSelection(true, settings.influencesConfig)
                }
                HomeUiState.HomeButtonTag.Factors -> {
                    analytics.logHomeFactorsTapped()
                    HomeUiEvent.OpenInfluenceSelection(false, settings.influencesConfig)
                }
                // Session count is read on IO. Two or more sessions open the results list, while
                // zero or one opens the results tab.
                HomeUiState.HomeButtonTag.Results -> withContext(Dispatchers.IO) {
                    if (sessionRepository.getSessionCount() > 1) {
                        HomeEffect.ResultsList
                    } else {
                        HomeEffect.ResultsTab()
                    }
                }
            }
            events.send(event)
        }
    }

    /**
     * Nothing is sent when the shortcut flag is off, and tags other than Remedies and Factors
     * return early without an event.
     */
    override fun onHomeButtonShown(tag: HomeUiState.HomeButtonTag) {
        if (FeatureFlags.isInfluenceShortcutEnabled()) {
            val type = when (tag) {
                HomeUiState.HomeButtonTag.Remedies -> InfluenceType.Remedies
                HomeUiState.HomeButtonTag.Factors -> InfluenceType.Factors
                else -> return
            }
            events.send(HomeEffect.NewSleepInfluence(type))
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The mini banner refresh on resume depends on the remote config switch.
     */
    override fun onResume() {
        if (remoteConfigRepository.isMiniBannerRefreshEnabled()) {
            viewModelScope.launch { miniBannerRepository.refresh() }
        }
    }

    /**
     * Goes through updateBanner, so showing the same banner again has no side effects.
     */
    override fun onBannerShown(banner: AdvertBannerState) {
        updateBanner(banner)
    }

    companion object
}
