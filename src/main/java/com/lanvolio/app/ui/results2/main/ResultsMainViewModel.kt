/*
 * Runs a results screen that pages through recorded sessions. It keeps one ResultsMainUiState in a
 * MutableStateFlow, exposes it read-only, and sends one-off effects such as navigation, purchase
 * screens and screenshot requests through an event channel that observeNavigation drains via
 * ResultsEffectCollector. In init, flows from the data use case, the shared state, premium status
 * and the breathing data type are collected and folded into that state. Choosing a session writes
 * its token to ResultsSharedState, whose session flow then recomputes which content tabs exist.
 * The coaching fields are filled by startCoaching and cleared by resetState, so the coach-step
 * callbacks rely on startCoaching having run first.
 */
package com.lanvolio.app.ui.results2.main

import android.view.View
import androidx.navigation.NavController
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import com.lanvolio.app.repository.AudioSampleRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.results2.coaching.ResultsCoachStep
import com.lanvolio.app.usecase.DeleteAudioSampleUseCase
import com.lanvolio.app.usecase.DeleteSessionUseCase
import com.lanvolio.app.usecase.EmailReportUseCase
import com.lanvolio.app.usecase.EmailReportUseCase.Selection
import com.lanvolio.app.usecase.GetResultsMainScreenDataUseCase
import com.lanvolio.app.usecase.RemoteFeatureGate
import com.lanvolio.app.usecase.ResetRecordingUseCase
import com.lanvolio.app.usecase.SaveSessionUseCase
import app.events.EventChannel
import app.events.EventChannels
import app.insights.SessionInsightRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.withIndex
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlin.time.Duration.Companion.milliseconds
import app.prefs.SettingsStore
import premium.PremiumStatusSource
import billing.PremiumSource
import app.results.DeleteAllAudio
import app.results.DeleteSessionAction
import app.results.DismissAction
import app.results.ResultsCachingRepository
import app.results.ResultsDialog
import app.results.ResultsEvents
import app.results.ResultsSessionToken
import app.results.ResultsSharedState
import app.results.SelectionOption
import app.results.SheetOverlay
import timber.log.Timber
import util.zipWithPrevious as mapWithPrevious

/** ViewModel administering the screen */
class ResultsMainViewModel(
    private val args: ResultsArgs,
    private val analytics: ResultsEvents,
    private val appSettings: SettingsStore,
    private val dataUseCase: GetResultsMainScreenDataUseCase,
    private val sharedState: ResultsSharedState,
    private val saveSessionUseCase: SaveSessionUseCase,
    private val deleteSession: DeleteSessionUseCase,
    private val deleteAudioSample: DeleteAudioSampleUseCase,
    private val emailReportUseCase: EmailReportUseCase,
    private val insightsRepository: SessionInsightRepository,
    private val premiumSource: PremiumSource,
    private val settings: AppSettings,
    private val lanvoLioPremiumSource: PremiumStatusSource,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val sessionToResultsUseCase: ResetRecordingUseCase,
    private val cachingRepository: ResultsCachingRepository,
    private val audioSampleRepository: AudioSampleRepository,
    private val shouldShowResultsTooltips: RemoteFeatureGate,
) : ViewModel(), ResultsMainCallbacks {

    /**
     * Effects are sent both from main-thread callbacks and from coroutines on Dispatchers.Default;
     * they only take effect while observeNavigation is collecting.
     */
    val events: EventChannel<ResultsMainEffect> = EventChannels.create()

    /**
     * The Insights tab starts hidden and is only added once the session collector finds insights;
     * freeVisibleItems comes from the remote history limit and sessionListOpen from the launch
     * arguments.
     */
    private val uiState: MutableStateFlow<ResultsMainUiState> = MutableStateFlow(
        ResultsMainUiState(
            contentTabs = getContentTabs(false),
            isEnabled = appSettings.debug,
            freeVisibleItems = remoteConfigRepository.getHistoryLimit(),
            sessionListOpen = args.openSessionList,
        ),
    )

    val uiStateFlow: StateFlow<ResultsMainUiState> = uiState.asStateFlow()

    /** Carries out the screen's effects (navigation, screenshots) with [navController] and [view] until cancelled. */
    suspend fun observeNavigation(navController: NavController, view: View) =
        ResultsEffectCollector(this, navController, view).collect()

    /**
     * Earliest audio sample of the coached session, chosen in startCoaching and pushed to the
     * shared state only by player coach steps.
     */
    private var audioSample: AudioSample? = null
    /**
     * Tracks whether audioSample is currently pushed to the shared state, so consecutive player
     * steps push it once and the first non-player step clears it once.
     */
    private var audioSampleSelected = false
    /**
     * Set when the rating dialog takes precedence at startup; onUpgradeClicked then starts the
     * deferred tour once.
     */
    private var tourPending = false

    /**
     * Loads the UI item for the session at index (the current selection by default) and then
     * publishes that session's token, which triggers the tab recomputation in the session
     * collector; an index outside sessionIds makes getOrNull return null and nothing happens.
     */
    private fun notifyChange(index: Int = uiStateFlow.value.selectedIndex) {
        val sessionId = uiStateFlow.value.sessionIds.getOrNull(index) ?: return
        val loadUiItem: suspend CoroutineScope.() -> Unit = {
            val uiItem = dataUseCase.load(sessionId, index)
            uiState.update {
                it.copy(uiItem = uiItem)
            }
            sharedState.setSession(
                ResultsSessionToken(
                    sessionKey = sessionId,
                ),
            )
        }
        viewModelScope.launch(
            context = Dispatchers.Default,
            block = loadUiItem,
        )
    }

    init {
        // Runs before any collector is started, so the recording reset happens ahead of the first
        // session load.
        sessionToResultsUseCase.resetRecording()
        // An unchanged session count still reloads the selected session
        dataUseCase.observeSessionCount().mapWithPrevious { previous, current ->
            if (previous == current) {
                notifyChange()
            }
            // Returning current lets distinctUntilChanged drop repeated counts: counts 3 then 3
            // only reload via notifyChange, while 3 then 4 resubscribes flowSessionIds through
            // flatMapLatest.
            current
        }
            .distinctUntilChanged()
            .flatMapLatest { dataUseCase.flowSessionIds() }
            .withIndex()
            .mapLatest { (initCounter, sessions) ->
                uiState.update { state ->
                    val selected = selectedIndex(
                        initCounter = initCounter,
                        sessions = sessions,
                        currentIndex = state.selectedIndex.coerceIn(0, (sessions.size - 1).coerceAtLeast(0)),
                    )
                    // withIndex sits after flatMapLatest, so initCounter counts every list from
                    // every resubscription and is 0 only for the very first one. The current index
                    // is clamped first: with 4 sessions an index of 6 becomes 3, and an empty list
                    // clamps to 0. A selection of -1 loads with session id -1L.
                    state.copy(
                        sessionIds = sessions,
                        uiItem = dataUseCase.load(
                            sessionId = sessions.getOrNull(selected) ?: -1L,
                            index = selected,
                        ),
                        bottomScreen = ResultsMainUiState.BottomScreen.ContentTabs,
                    ).also {
                        // These calls sit inside the update lambda, which MutableStateFlow.update
                        // may run again if another writer changes the state concurrently, so they
                        // can repeat for one emission.
                        sharedState.setSession(ResultsSessionToken(sessionKey = it.uiItem.sessionId))
                        // Clearing the overlay makes the overlay collector set bottomScreen to
                        // ContentTabs as well.
                        sharedState.showOverlay(SheetOverlay.NoneOverlay)
                    }
                }
            }.launchIn(viewModelScope + Dispatchers.Default)

        // Index 0 marks the first session token only, so the initial tab and the argument-driven
        // coaching are applied once per view model.
        sharedState.session
            .withIndex()
            .onEach { (index, sessionToken) ->
                val hasInsights = appSettings.debug || dataUseCase.hasSessionInsights(sessionToken.sessionKey)
                // If Insights is open and the new session has none, the tab falls back to Summary;
                // in debug builds hasInsights is always true.
                uiState.update { state ->
                    state.copy(
                        contentTabs = getContentTabs(hasInsights),
                        contentTab = state.contentTab
                            .takeUnless { it == ResultsMainUiState.ContentTab.Insights && !hasInsights }
                            ?: ResultsMainUiState.ContentTab.Summary,
                    )
                }
                if (index == 0) {
                    // When Insights was requested but isn't available, the fallback chosen above
                    // stands; a null initial tab means Summary.
                    if (hasInsights || args.initialContentTab != ResultsMainUiState.ContentTab.Insights) {
                        changeContentTab(args.initialContentTab ?: ResultsMainUiState.ContentTab.Summary)
                    }
                    if (args.startCoaching) {
                        startCoaching()
                    }
                }
            }.launchIn(viewModelScope + Dispatchers.Default)

        // Maps each shared overlay to the bottom screen shown; collected on the default
        // viewModelScope dispatcher, unlike the data collectors.
        sharedState.overlay
            .onEach { overlay ->
                uiState.update { state ->
                    val newOverlay = when (overlay) {
                        is SheetOverlay.AudioSampleOverlay -> ResultsMainUiState.BottomScreen.AudioPlayer
                        SheetOverlay.NoneOverlay -> ResultsMainUiState.BottomScreen.ContentTabs
                        SheetOverlay.SleepNotesOverlay -> ResultsMainUiState.BottomScreen.RenleFen
                    }
                    state.copy(bottomScreen = newOverlay)
                }
            }
            .launchIn(viewModelScope)

        // Comparing the pair means premium emissions that change neither flag write nothing.
        lanvoLioPremiumSource.statusFlow
            .map { it.isAnyPremium to it.isPremiumAccessible }
            .distinctUntilChanged()
            .onEach { (appPremium, premiumAccessible) ->
                uiState.update {
                    it.copy(
                        appPremium = appPremium,
                        premiumAccessible = premiumAccessible,
                    )
                }
            }.launchIn(viewModelScope)

        sharedState.breathFlowDataType
            .onEach {
                // The breathing UI counts as enabled whenever any data type is set.
                uiState.update { state ->
                    state.copy(breathFlowUiEnabled = it != null)
                }
            }
            .launchIn(viewModelScope)

        // The session charts draw the breathing chart of the shared data type.
        sharedState.breathFlowDataType
            .onEach { type -> uiState.update { it.copy(chartMode = type) } }
            .launchIn(viewModelScope)

        // Startup precedence: a pending initial navigation wins and skips everything else, then
        // the rating dialog, then the tour. The remote gate is queried before these checks either
        // way.
        viewModelScope.launch {
            val shouldLaunchTour = args.tryOpenRatingDialog && shouldShowResultsTooltips.isRemoteFeatureVisible()

            if (appSettings.hasPendingInitialNavigation()) {
                events.send(ResultsMainEffect.InitialNavigation)
                return@launch
            }

            // A session id of 0 is treated as no specific session, matching selectedIndex; the
            // rating dialog needs all four conditions.
            if (args.sessionId != 0L &&
                args.tryOpenRatingDialog &&
                settings.isShowRestRatingDialog &&
                premiumSource.isBillingAvailable()
            ) {
                uiState.update {
                    it.copy(dialog = ResultsDialog.RestRatingDialog(sessionId = args.sessionId))
                }
                // The tour waits until the dialog is dismissed through onUpgradeClicked.
                tourPending = shouldLaunchTour
                return@launch
            }

            if (shouldLaunchTour) {
                launchTour()
            }
        }
    }

    /**
     * Keeps the declaration order of ContentTab and only drops Insights when it isn't included.
     */
    private fun getContentTabs(includeInsights: Boolean): List<ResultsMainUiState.ContentTab> = buildList {
        addAll(ResultsMainUiState.ContentTab.entries)
        if (!includeInsights) {
            remove(ResultsMainUiState.ContentTab.Insights)
        }
    }

    /**
     * Examples: first list [10, 42] with args.sessionId 42 gives 1, and if 42 is absent indexOf
     * gives -1; an empty list gives -1; a first list without a session argument gives 0; any later
     * list keeps the clamped current index.
     */
    private fun selectedIndex(
        initCounter: Int,
        sessions: List<Long>,
        currentIndex: Int,
    ): Int = if (initCounter == 0 && args.sessionId != 0L) {
        sessions.indexOf(args.sessionId)
    } else if (sessions.isEmpty()) {
        -1
    } else if (initCounter == 0) {
        0
    } else {
        currentIndex
    }

    /**
     * After 800 ms, starts coaching and marks tooltips as seen; because startCoaching only
     * launches a coroutine, the flag is set even if that coroutine later returns early.
     */
    private fun launchTour() {
        viewModelScope.launch {
            delay(800.milliseconds)
            startCoaching()
            appSettings.hasSeenResultsTooltips = true
        }
    }

    /**
     * A null tab leaves the stored tab unchanged but is still forwarded to the shared state as
     * null.
     */
    private fun changeContentTab(contentTab: ResultsMainUiState.ContentTab?) {
        uiState.update { state -> state.copy(contentTab = contentTab ?: state.contentTab) }
        sharedState.selectContentTab(contentTab)
    }

    /**
     * Ends coaching: clears the pushed audio sample and the active flag, returns to Summary and
     * drops the coaching state; shared by skip, finish, back and play.
     */
    private fun resetState() {
        sharedState.setAudioSample(null)
        sharedState.setActive(false)
        audioSampleSelected = false
        audioSample = null
        changeContentTab(ResultsMainUiState.ContentTab.Summary)
        uiState.update { state ->
            state.copy(coaching = null)
        }
    }

    /**
     * Picks the session from sharedState.getSessionDuration() and, if that is null, the selected
     * session id; with neither, coaching doesn't start.
     */
    fun startCoaching() {
        viewModelScope.launch(context = Dispatchers.Default) {
            val sessionId = sharedState.getSessionDuration() ?: getSelectedSessionId() ?: return@launch
            val session = cachingRepository.getSession(sessionId)
            val all = audioSampleRepository.getAllBySessionId(session.id)
            audioSample = all.minByOrNull { it.startTimeSeconds }
            audioSampleSelected = false
            sharedState.setActive(true)
            // Non-premium users see at most 5 items, premium users all of them: with 12 samples
            // that is 5 versus 12. With no samples audioSample stays null and the steps are built
            // without the player.
            val maxItems = if (!premiumSource.isPremium()) {
                5
            } else {
                all.size
            }
            val premiumAccessible = lanvoLioPremiumSource.getStatus().isPremiumAccessible
            uiState.update {
                it.copy(
                    coaching = ResultsMainUiState.Coaching(
                        maxItems,
                        ResultsCoachStep.buildSteps(audioSample != null, premiumAccessible),
                    ),
                )
            }
            analytics.logTooltipsResultsStarted()
        }
    }

    /**
     * Opens the purchase flow tagged ResultsTryFree; no profile state is changed.
     */
    override fun onEditProfile() {
        events.send(
            ResultsMainEffect.OpenPurchase(
                origin = PurchaseOrigin.ResultsTryFree,
            ),
        )
    }

    override fun onShowDetails() {
        events.send(ResultsMainEffect.ShowDetails)
    }

    override fun onBreathFlowUpgradeClicked() {
        events.send(ResultsMainEffect.OpenBreathFlowFeatureAlert)
    }

    /**
     * Insight analytics fire only when switching to Insights from another tab; a missing selected
     * session is looked up as 0L. The tab change itself always happens.
     */
    override fun onContentTabSelected(contentTab: ResultsMainUiState.ContentTab) {
        if (uiState.value.contentTab != contentTab) {
            when (contentTab) {
                ResultsMainUiState.ContentTab.Insights -> viewModelScope.launch(context = Dispatchers.Default) {
                    val sessionId = uiStateFlow.value.selectedSessionId ?: 0L
                    val insight = insightsRepository.getSessionInsight(sessionId)
                    analytics.trackInsightsSeen(insight?.id)
                }
                else -> {}
            }
        }
        changeContentTab(contentTab)
    }

    override fun onTabIndexSelected(index: Int) {
        // Closing the overlay first returns the bottom area to the content tabs before the new
        // session loads.
        sharedState.showOverlay(SheetOverlay.NoneOverlay)
        notifyChange(index)
    }

    /**
     * A favourite session is offered Unprotect instead of Protect and hides audio deletion; the
     * flag is read from uiStateFlow.value rather than the state passed to update.
     */
    override fun onShareReport() {
        uiState.update { state ->
            val isProtected = uiStateFlow.value.uiItem.favourite
            state.copy(
                bottomSheet = ResultsMainUiState.BottomSheet.Options(
                    protectOption = if (isProtected) {
                        ResultsMainUiState.BottomSheet.Options.ProtectOption.UNPROTECT
                    } else {
                        ResultsMainUiState.BottomSheet.Options.ProtectOption.PROTECT
                    },
                    deleteAudioVisible = !isProtected,
                ),
            )
        }
    }

    /**
     * A step not found in the list maps to index 0 through coerceAtLeast. Player steps push the
     * sample once and return without touching the tab.
     */
    override fun onCoachStepChanged(step: ResultsCoachStep) {
        uiState.update { state ->
            state.copy(coaching = state.coaching?.let { it.copy(currentStepIndex = it.steps.indexOf(step).coerceAtLeast(0)) })
        }
        if (step.needsPlayer) {
            if (!audioSampleSelected) {
                audioSample?.let(sharedState::setAudioSample)
                audioSampleSelected = true
            }
            return
        }
        // Leaving a player step removes the sample from the shared state before the tab is
        // switched.
        if (audioSampleSelected) {
            sharedState.setAudioSample(null)
            audioSampleSelected = false
        }
        val contentTab = when (step) {
            ResultsCoachStep.SeeBreathing -> ResultsMainUiState.ContentTab.Breathing
            // DiscoverTips only opens Insights when that tab is currently offered, otherwise
            // Summary.
            ResultsCoachStep.DiscoverTips -> ResultsMainUiState.ContentTab.Insights
                .takeIf(uiState.value.contentTabs::contains)
                ?: ResultsMainUiState.ContentTab.Summary
            else -> ResultsMainUiState.ContentTab.Summary
        }
        changeContentTab(contentTab)
    }

    /** Skipping ends the walkthrough as leaving does. */
    override fun onCoachSkipped() = resetState()

    override fun onCoachFinished() = resetState()

    /**
     * Back ends coaching like skipping does and additionally logs that the tooltips were closed.
     */
    override fun onNavigateBack() {
        resetState()
        analytics.logTooltipsResultsClosed()
    }

    /**
     * Jumps to the first entry of sessionIds, which closes any overlay on the way.
     */
    override fun onRecordingsClicked() {
        onTabIndexSelected(0)
    }

    /**
     * Ends coaching and logs an audio export; nothing is played here.
     */
    override fun onPlayAudio() {
        resetState()
        analytics.logExportSessionAudio()
    }

    /**
     * Only closes the bottom sheet.
     */
    override fun onPause() {
        uiState.update { it.copy(bottomSheet = ResultsMainUiState.BottomSheet.None) }
    }

    /**
     * An id not in sessionIds leaves the selection alone; the session list is closed either way.
     */
    override fun onSessionSelected(sessionId: Long) {
        val index = uiStateFlow.value.sessionIds.indexOf(sessionId)
        if (index >= 0) {
            onTabIndexSelected(index)
        }
        onDismissSheet()
    }

    /**
     * Closing the dialog here also starts the tour deferred at startup, and clearing tourPending
     * first keeps it from starting twice.
     */
    override fun onUpgradeClicked() {
        uiState.update { it.copy(dialog = null) }
        if (tourPending) {
            tourPending = false
            launchTour()
        }
    }

    private fun getSelectedSessionId(): Long? = uiState.value.selectedSessionId

    /**
     * Maps the chosen option to an export selection. The list option with no favourite samples
     * shows a confirm dialog and stops. Otherwise it sends a deferred bitmap, suspends until the
     * effect collector completes it with a screenshot, then launches the export intent with it.
     */
    private suspend fun onReportEmailDialogButtonClicked(
        dialogButtonToken: SelectionOption,
        sessionId: Long,
    ) {
        val result = when (dialogButtonToken) {
            SelectionOption.AutoOption -> Selection.Auto
            SelectionOption.GridOption -> Selection.NoAudio
            SelectionOption.ListOption -> {
                if (!hasFavourites(sessionId)) {
                    uiState.update { it.copy(dialog = ResultsDialog.buildConfirmDialog()) }
                    return
                }
                Selection.Favourite
            }
        }
        analytics.logEmailReportRequested()
        val completableDeferred = CompletableDeferred<Bitmap>()
        events.send(
            ResultsMainEffect.TakeEmailReportScreenshot(
                screenshot = completableDeferred,
            ),
        )
        val bitmap = completableDeferred.await()
        emailReportUseCase.launchExportIntent(sessionId, result, bitmap)
    }

    private suspend fun hasFavourites(sessionId: Long): Boolean =
        emailReportUseCase.getFavouriteSamplesCount(sessionId) > 0

    /**
     * Runs on completion of the dialog coroutine and logs the same debug line whether it finished
     * normally, failed or was cancelled.
     */
    private fun ignoreError(ignored: Throwable?) {
        Timber.tag("ResultsVM").d("finishing onDialogButtonClicked")
    }

    /**
     * The dialog is closed and the pushed audio sample cleared before anything else; with no
     * selected session the handling stops there. Dismiss does nothing more, and audio deletion
     * passes the includeFavourite choice with false as the third argument.
     */
    override fun onDialogButtonClicked(dialogButtonToken: Any) {
        uiState.update { it.copy(dialog = null) }
        val sessionId = getSelectedSessionId() ?: return
        sharedState.setAudioSample(null)
        viewModelScope.launch(
            context = Dispatchers.Default,
        ) {
            when (dialogButtonToken) {
                DismissAction -> return@launch
                is DeleteAllAudio -> deleteAudioSample.deleteBySessionId(
                    sessionId,
                    dialogButtonToken.includeFavourite,
                    false,
                )
                DeleteSessionAction -> {
                    analytics.logDeleteSession()
                    deleteSession.invoke(sessionId)
                }
                is SelectionOption -> onReportEmailDialogButtonClicked(
                    dialogButtonToken = dialogButtonToken,
                    sessionId = sessionId,
                )
            }
        }.invokeOnCompletion(::ignoreError)
    }

    /**
     * The bottom sheet is closed in every case, including when no session is selected and no item
     * is handled.
     */
    override fun onOptionsItemClicked(item: ResultsOptionsBottomSheetItem) {
        val sessionId = getSelectedSessionId()
        if (sessionId != null) {
            when (item) {
                ResultsOptionsBottomSheetItem.EmailReport -> {
                    onEmailReportClicked(sessionId)
                }
                ResultsOptionsBottomSheetItem.Recordings -> {
                    events.send(
                        ResultsMainEffect.OpenRecordingsList(
                            sessionId = sessionId,
                        ),
                    )
                }
                ResultsOptionsBottomSheetItem.AdjustTimeInBed -> {
                    uiState.update {
                        it.copy(
                            dialog = ResultsDialog.AdjustTimeInBed(
                                data = uiStateFlow.value.uiItem.adjustTimeInBedInputData,
                            ),
                        )
                    }
                }
                // Toggles the session's sync-enabled flag through saveSessionUseCase.update.
                ResultsOptionsBottomSheetItem.ProtectAudio -> {
                    viewModelScope.launch {
                        saveSessionUseCase.update(sessionId) {
                            it.setSyncEnabled(!it.isSyncEnabled())
                            it
                        }
                    }
                }
                // The favourites check is a suspend call inside the update lambda, so it may be
                // repeated if the state changes concurrently.
                ResultsOptionsBottomSheetItem.DeleteAudio -> {
                    viewModelScope.launch {
                        uiState.update { state ->
                            state.copy(
                                dialog = ResultsDialog.deleteAudio(
                                    hasFavourites = hasFavourites(sessionId),
                                ),
                            )
                        }
                    }
                }
                ResultsOptionsBottomSheetItem.DeleteSession -> {
                    uiState.update {
                        it.copy(
                            dialog = ResultsDialog.deleteSession(),
                        )
                    }
                }
                else -> Unit
            }
        }
        uiState.update {
            it.copy(
                bottomSheet = ResultsMainUiState.BottomSheet.None,
            )
        }
    }

    /**
     * Non-premium users get the purchase screen; premium users get the selection dialog pre-filled
     * with the auto-selected sample count.
     */
    private fun onEmailReportClicked(sessionId: Long) {
        viewModelScope.launch {
            val showUpgrade = !premiumSource.isPremium()
            if (showUpgrade) {
                events.send(
                    ResultsMainEffect.OpenPurchase(
                        origin = PurchaseOrigin.ResultsEmailReport,
                    ),
                )
            } else {
                val count = emailReportUseCase.getAutoSelectedSamplesCount(sessionId)
                uiState.update {
                    it.copy(
                        dialog = ResultsDialog.buildSelectionDialog(
                            autoSelected = count,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Only closes the session list; dialogs and sheets are untouched.
     */
    override fun onDismissSheet() {
        uiState.update {
            it.copy(
                sessionListOpen = false,
            )
        }
    }

    /**
     * Opens the session list; no data is reloaded here.
     */
    override fun onRefresh() {
        uiState.update {
            it.copy(
                sessionListOpen = true,
            )
        }
    }

    /**
     * Only clears the dialog; neither startTime nor endTime is written to the state.
     */
    override fun onTimeRangeSelected(
        startTime: Int,
        endTime: Int,
    ) {
        uiState.update {
            it.copy(
                dialog = null,
            )
        }
    }
}
