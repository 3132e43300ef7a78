package com.lanvolio.app.ui.home

import app.util2.SuspendableUserActions
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.widget.AdvertBannerState
import repository.ItemRepository
import clock.AppClock
import com.lanvolio.app.analytics.RatingAnalytics
import com.lanvolio.app.analytics.RatingOrigin
import com.lanvolio.app.analytics.ReferralOrigin
import com.lanvolio.app.config.DateProvider
import com.lanvolio.app.config.FeatureFlags
import com.lanvolio.app.navigation.DeepLink
import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.service.AppLogger
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.Tab
import com.lanvolio.app.usecase.GetHomeScreenDataUseCase
import com.lanvolio.app.usecase.GetHomeScreenPrivaTorUseCase
import com.lanvolio.app.usecase.HomeBottomBannerUseCase
import com.lanvolio.app.usecase.RatingUseCase
import com.lanvolio.app.usecase.ReferralTracker
import com.lanvolio.app.usecase.StartSessionContextUseCase
import com.lanvolio.app.util.GymAppLauncher
import com.lanvolio.app.widget.BannerButton
import com.lanvolio.domain.features.influences.entities.InfluenceType
import app.events.EventChannel
import events.eventChannel
import flows.combine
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
import app.torrator.PrivaTorEntity
import app.prefs.SettingsStore
import premium.PremiumStatusSource
import settingsflow.SettingsFlow
import shop.ShouldShowShopUseCase
import app.startup.AppLifecycleProvider
import app.ui.home.HomeScreenAnalytics
import kotlin.time.Duration.Companion.seconds

class HomeViewModel(
    private val premiumRepository: PremiumStatusSource,
    private val startSessionContext: StartSessionContextUseCase,
    private val homeScreenData: GetHomeScreenDataUseCase,
    private val bottomBannerUseCase: HomeBottomBannerUseCase,
    private val sessionRepository: SessionRepository,
    private val galvoNiaHelper: GymAppLauncher,
    private val ratingUseCase: RatingUseCase,
    private val getHomeScreenPrivaTorUseCase: GetHomeScreenPrivaTorUseCase,
    private val shouldShowShopUseCase: ShouldShowShopUseCase,
    private val appSettings: SettingsStore,
    private val settings: AppSettings,
    private val lifecycleProvider: AppLifecycleProvider,
    private val appStateRepository: AppStateRepository,
    private val analytics: HomeScreenAnalytics,
    private val homeUiTransformer: HomeUiTransformer,
    private val privaTorRepository: ItemRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val shareLanvolio: ReferralTracker,
) : ViewModel(),
    PauseResumeListener,
    HomeUiProcessor,
    HomeUiTransformer by homeUiTransformer {
    private val userActions = SuspendableUserActions()

    /**
     * Seeded from the current setting; listenForDebugState keeps it in step afterwards.
     */
    val uiState: HomeUiState = HomeUiState().apply { isDebugMode = appSettings.isDebugEnabled }

    val events: EventChannel<HomeUiEvent> = eventChannel()

    /**
     * Holds the time of the last refresh() call. A StateFlow drops a value equal to its current
     * one, so a timestamp makes each call a new value. The debounce below turns rapid calls into
     * one re-run.
     */
    private val refreshTrigger = MutableStateFlow(0L)

    init {
        // Set before any flow is collected so the screen has data to render right away.
        uiState.screenData = homeScreenData.initialData()

        // Re-evaluate the home state shortly after the record tab gets selected
        val recordTabSelected = appStateRepository.selectedTabs()
            .filter { it.second == Tab.RECORD }
            .debounce(1.seconds)

        // Only premium status and banner feed the result; the other four flows just re-run this
        // block. combine waits until every source has emitted once, so the onStart(0L) seeds keep
        // the first run from waiting for a tab selection or a refresh() call.
        combine(
            premiumRepository.premiumStatus(),
            bottomBannerUseCase.banner(),
            recordTabSelected.map { AppClock.currentTimeMillis() }.onStart { emit(0L) },
            lifecycleProvider.foregroundFlow { DateProvider.now() },
            refreshTrigger.debounce(1.seconds).onStart { emit(0L) },
            SettingsFlow.run { appSettings.stateFlowOf { dataVersion } },
        ) { premiumStatus, banner, _, _, _, _ -> premiumStatus to banner }
            .onEach { (premiumStatus, banner) ->
                val startContext = startSessionContext.create(premiumStatus)
                uiState.applyStartContext(startContext)
                uiState.isPremium.emit(premiumStatus.isPremium)
                updateBanner(banner)
                timber.log.Timber.tag("HomeViewModel").d(uiState.toString())
            }
            .launchIn(viewModelScope)

        viewModelScope.launch(Dispatchers.IO) {
            homeScreenData.homeButtons().collect { uiState.homeButtons = it }
        }

        viewModelScope.launch {
            homeScreenData.title().collect { uiState.title = it }
        }

        viewModelScope.launch(Dispatchers.IO) {
            getHomeScreenPrivaTorUseCase.observe()
                .debounce(1.seconds)
                .collect { uiState.privaTor = it }
        }

        listenForDebugState()

        // Checked once, when the ViewModel is created, not on every resume.
        if (shouldShowShopUseCase.shouldShow()) {
            events.send(HomeUiEvent.ShopAlert)
        }
    }

    override fun onAction(action: HomeAction) {
        viewModelScope.launch {
            val event = when (action) {
                is HomeAction.PrimaryButtonClicked -> when (action.buttonAction) {
                    // Watching an ad for a session opens recording in the same Start mode as a
                    // plain start.
                    HomeUiState.PrimaryButtonAction.Start,
                    HomeUiState.PrimaryButtonAction.ViewAdForSession,
                    -> HomeUiEvent.OpenRecording(HomeUiEvent.OpenRecording.Mode.Start)
                    HomeUiState.PrimaryButtonAction.Resume ->
                        HomeUiEvent.OpenRecording(HomeUiEvent.OpenRecording.Mode.Resume)
                }
            }
            events.send(event)
        }
    }

    /**
     * The receiving ViewModel is the owner passed to userActions, along with the key.
     */
    fun ViewModel.launchKeyed(
        key: Any,
        action: suspend CoroutineScope.() -> Unit,
    ) {
        userActions.launchKeyed(this, key, action)
    }

    fun ViewModel.launchKeyedIfIdle(
        key: Any,
        action: suspend CoroutineScope.() -> Unit,
    ): Boolean = userActions.launchKeyedIfIdle(this, key, action)

    override fun onPrivaTorDismissed(pill: PrivaTorEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            getHomeScreenPrivaTorUseCase.dismiss()
        }
    }

    fun listenForDebugState() {
        viewModelScope.launch {
            SettingsFlow.run { appSettings.stateFlowOf { isDebugEnabled } }
                .onEach { uiState.isDebugMode = it }
                .flatMapLatest { enabled ->
                    if (enabled) privaTorRepository.debugBanners() else emptyFlow()
                }
                .collectLatest { uiState.debugMiniBanners = it }
        }
    }

    fun refresh() {
        refreshTrigger.value = AppClock.currentTimeMillis()
    }

    fun updateBanner(banner: AdvertBannerState) {
        // The combine block calls this on every re-run, so this check makes onBannerShown fire
        // once per switch to Rating, not on every refresh.
        if (uiState.banner != banner) {
            uiState.banner = banner
            if (banner == AdvertBannerState.Rating) {
                ratingUseCase.onBannerShown()
            }
        }
    }

    override fun onPrivaTorClicked(pill: PrivaTorEntity) {
        analytics.privaTorClicked(pill)
        // A pill without navigation throws in requireNotNull and ends in onFailure. Analytics are
        // already sent, but the click is not marked and nothing opens.
        runCatching {
            val link = requireNotNull(pill.navigation).toNavigationLink(label = pill.analyticsLabel ?: "")
            // Started only after the link resolves, so a pill that fails to resolve is never
            // marked clicked.
            viewModelScope.launch(Dispatchers.IO) {
                getHomeScreenPrivaTorUseCase.markClicked()
            }
            if ((link as? NavigationLink.Deep)?.deepLink == DeepLink.TellAFriend) {
                launchKeyed("tellAFriend") {
                    shareLanvolio.share(ReferralOrigin.Banner)
                }
            } else {
                events.send(HomeUiEvent.Navigate(link))
            }
        }.onFailure {
            timber.log.Timber.e(it)
        }
    }

    override fun onBannerButtonClicked(banner: AdvertBannerState, button: BannerButton) {
        when (banner) {
            // No banner means there is nothing to act on.
            AdvertBannerState.None -> Unit
            AdvertBannerState.Premium -> events.send(HomeUiEvent.OpenPremium)
            AdvertBannerState.Rating -> {
                when (button) {
                    BannerButton.Primary ->
                        ratingUseCase.rate(RatingAnalytics.RatingItem.Banner, RatingOrigin.Banner)
                    BannerButton.Secondary -> {
                        ratingUseCase.decline(RatingOrigin.Banner)
                        events.send(HomeUiEvent.ShowFeedback)
                    }
                }
                // Either rating button dismisses the banner after the rating use case has run.
                bottomBannerUseCase.dismiss()
            }
            AdvertBannerState.GalvoNia -> {
                AppLogger.logGalvoNiaBannerClick()
                galvoNiaHelper.launchFromBanner()
            }
            is AdvertBannerState.Custom -> events.send(HomeUiEvent.OpenCustomBanner(banner.content))
        }
    }

    override fun onGalvoNiaClicked() {
        galvoNiaHelper.launch()
    }

    override fun onMenuClicked() {
        events.send(HomeUiEvent.OpenMenu)
    }

    override fun onHomeButtonClicked(tag: HomeUiState.HomeButtonTag) {
        // Every home button uses this one key, so different buttons contend with each other, not
        // only repeated taps of the same button. The returned Boolean is ignored.
        launchKeyedIfIdle("onHomeButtonClicked") {
            val event = when (tag) {
                HomeUiState.HomeButtonTag.TimeToSleep -> HomeUiEvent.OpenTimeToSleep
                HomeUiState.HomeButtonTag.Remedies -> {
                    analytics.remediesClicked()
                    HomeUiEvent.OpenInfluenceSelection(true, settings.influencesConfig)
                }
                HomeUiState.HomeButtonTag.Factors -> {
                    analytics.factorsClicked()
                    HomeUiEvent.OpenInfluenceSelection(false, settings.influencesConfig)
                }
                // The session count is read off the main thread. The event is still sent from the
                // launching coroutine.
                HomeUiState.HomeButtonTag.Results -> withContext(Dispatchers.IO) {
                    // With zero or one session the latest session opens instead of the results
                    // list.
                    if (sessionRepository.sessionCount() > 1) {
                        HomeUiEvent.OpenResults
                    } else {
                        HomeUiEvent.OpenLatestSession()
                    }
                }
            }
            events.send(event)
        }
    }

    override fun onHomeButtonLongClicked(tag: HomeUiState.HomeButtonTag) {
        if (FeatureFlags.isInfluenceShortcutEnabled()) {
            val type = when (tag) {
                HomeUiState.HomeButtonTag.Remedies -> InfluenceType.Remedies
                HomeUiState.HomeButtonTag.Factors -> InfluenceType.Factors
                else -> return
            }
            events.send(HomeUiEvent.ShowInfluences(type))
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        // Gated by remote config and run on every resume while it is enabled.
        if (remoteConfigRepository.isPrivaTorRefreshEnabled()) {
            viewModelScope.launch { privaTorRepository.refresh() }
        }
    }

    override fun onBannerChanged(banner: AdvertBannerState) {
        updateBanner(banner)
    }

    companion object
}
