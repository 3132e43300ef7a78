/*
 * Chooses the startup navigation event by combining tab changes, premium status, resume signals
 * and a manual trigger, and passes them with any pending intent action to getNextStartupEvent.
 * onIntent stores a resolved intent action and fires the trigger. Each combined emission consumes
 * that action by compare-and-set, so an action replaced in between is kept for the next round.
 * getNavStartLocation picks the first destination, and the bundle key written by saveHandledState
 * makes both entry points ignore an intent after recreation.
 */
package com.lanvolio.app.usecase

import app.sessiondetail.model.SignInStatus
import android.content.Intent
import android.os.Bundle
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.IntentRouter
import com.lanvolio.app.ui.NavAction
import com.lanvolio.app.ui.Tab
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.withIndex
import java.util.concurrent.atomic.AtomicReference
import premium.PremiumStatus
import premium.PremiumStatusSource
import app.startup.AppLifecycleProvider
import timber.log.Timber

class StartupEventsRepository(
    private val appLifecycleProvider: AppLifecycleProvider,
    private val appStateRepository: AppStateRepository,
    private val premiumRepository: PremiumStatusSource,
    private val getIntentStartEventUseCase: IntentRouter,
    private val settings: AppSettings,
    private val getNextStartupEvent: NextStartupEventUseCase,
) {

    companion object {
        private const val TAG = "StartupEventsRepository"
        private const val HANDLED_KEY = "$TAG:handled"
    }

    data class StartupOverlayContext(
        val sessionCount: Int,
        val resumableSession: Boolean,
        val latestSessionId: Long,
        val previousTab: Tab?,
        val selectedTab: Tab,
        val premiumStatus: PremiumStatus,
        val appStartedRecently: Boolean,
        val signInStatus: SignInStatus,
        val pendingIntentEvent: NavAction,
    )
    /**
     * Intent action waiting to be consumed; NoneAction means nothing is pending.
     */
    private val pendingIntentEvent = AtomicReference<NavAction>(NavAction.NoneAction)
    /**
     * No replay and a one-slot buffer that drops the oldest, so tryEmit always succeeds and
     * repeated triggers collapse into one.
     */
    private val startupEventChannel = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Stays null until the first event is emitted; while it is null, onIntent fires the trigger
     * itself.
     */
    private val currentStartupEvent = AtomicReference<NavEvent?>(null)
    /**
     * Tab pair from the previous combined emission, used to detect that the same pair arrived
     * again.
     */
    private val lastTabPair = AtomicReference<Pair<Tab?, Tab>?>(null)

    fun flowStartupEvent(): Flow<NavEvent?> {
        return combine(
            appStateRepository.tabChangeFlow
                .withIndex()
                // The first tab state passes immediately, later ones are debounced by a second
                .debounce { (index, _) ->
                    val seconds = if (index == 0) 0 else 1
                    seconds.toDuration(DurationUnit.SECONDS)
                }
                .map { it.value },
            premiumRepository.statusFlow,
            appLifecycleProvider.resumeSignals(),
            startupEventChannel.onStart { emit(Unit) }
        ) { tabStateEvent, premiumStatus, _, _ ->
            // ❗️This is not recalculated every time this code runs,
            // only when any of the flows in sources list emits a new value
            val nextStartupEvent = pendingIntentEvent.get()
            // Stores the current pair and returns the one from the previous emission.
            val lastTabPair = lastTabPair.getAndSet(tabStateEvent)
            val pair = tabStateEvent
            val previousTab = this@StartupEventsRepository.selectTab(pair, lastTabPair)
            val tabSelected = tabStateEvent.second
            val result = this@StartupEventsRepository.getNextStartupEvent(
                premiumStatus,
                nextStartupEvent,
                previousTab,
                tabSelected,
            )
            // Clears the action only if onIntent has not stored another one in the meantime.
            removePendingIntentEvent(nextStartupEvent)
            result
        }
            .distinctUntilChanged()
            .onEach { currentStartupEvent.set(it) }
    }

    fun getNavStartLocation(intent: Intent?, savedInstanceState: Bundle?): AppNavToken {
        val startEvent = getIntentStartEventUseCase.resolveIntent(intent)
        val intentHandled = isHandled(savedInstanceState)
        // Only a results action or a saved session leads to the results tab; every other case,
        // handled or not, goes to onboarding.
        val result = if (intentHandled) {
            AppNavToken.OnboardingToken
        } else if (startEvent == NavAction.OpenResultsTabAction || hasResumableSession()) {
            AppNavToken.ResultsTab(settings.afterPermanentSessionId, true)
        } else if (startEvent is NavAction.TryUpgradeAction) {
            AppNavToken.OnboardingToken
        } else if (startEvent is NavAction.DeepLinkAction) {
            AppNavToken.OnboardingToken
        } else {
            AppNavToken.OnboardingToken
        }
        Timber.tag(TAG)
            .d("getNavStartLocation result:$result intentEvent:$startEvent intentHandled:$intentHandled")
        return result
    }

    fun isHandled(bundle: Bundle?): Boolean {
        // A null bundle, as on a first launch, gives false.
        return bundle?.containsKey(HANDLED_KEY) == true
    }

    fun onIntent(intent: Intent?, savedInstance: Bundle?): NavAction {
        val startEvent = getIntentStartEventUseCase.resolveIntent(intent)
        val intentHandled = isHandled(savedInstance)
        Timber.tag(TAG)
            .d("onIntent startEvent:$startEvent, handled:$intentHandled")
        // After recreation from saved state, the intent was already processed, so nothing is
        // queued.
        if (intentHandled) return NavAction.NoneAction
        pendingIntentEvent.set(startEvent)
        // Once an event exists, the stored action waits for the next emission from another source.
        if (currentStartupEvent.get() == null) {
            startupEventChannel.tryEmit(Unit)
        }
        return startEvent
    }

    fun saveHandledState(outState: Bundle) {
        outState.putBoolean(HANDLED_KEY, true)
    }

    fun removePendingIntentEvent(event: NavAction): Boolean {
        // AtomicReference compares by reference, not by equals, so only the same instance that was
        // read is cleared.
        val removed = pendingIntentEvent.compareAndSet(event, NavAction.NoneAction)
        Timber.tag(TAG)
            .d("removePendingIntentEvent event:$event, removed:$removed")
        return removed
    }

    // There are duplicate emits in the code above, we need to know if the emitted value is the same as the last one
    fun selectTab(tabPair: Pair<Tab?, Tab>, lastProcessedPair: Pair<Tab?, Tab>?): Tab? {
        // Example: pair (A, B) seen again returns B; a new pair (A, B) returns A.
        return if (lastProcessedPair == tabPair) {
            tabPair.second
        } else {
            tabPair.first
        }
    }

    fun hasResumableSession(): Boolean {
        // Zero means no session is stored.
        return settings.afterPermanentSessionId != 0L
    }
}
