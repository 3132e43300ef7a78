/*
 * Drives the multi-page breath-flow alert: it owns the page state the screen renders and an event
 * channel the fragment listens to for leaving or upgrading. Building it marks the alert as blocked
 * in settings and starts one coroutine that fills in the sections, outro, animation flag and intro
 * visibility. Page moves all go through a single keyed action, while the callback overrides either
 * step the page index or send an event, some of them tracking analytics as well.
 */
package app.dalsafen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventChannel
import app.events.EventChannels
import app.util2.SuspendableUserActions
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.breahflowalert.BreathFlowAlertAnalytics
import com.lanvolio.app.ui.breahflowalert.BreathFlowSection
import com.lanvolio.app.usecase.LocaleProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import premium.PremiumStatusSource
import kotlin.time.Duration.Companion.milliseconds

class BreathFlowAlertViewModel(
    private val settings: AppSettings,
    private val premiumRepository: PremiumStatusSource,
    private val displayLocale: LocaleProvider, // only used to check language
    private val isNotNowVisible: Boolean,
    private val analytics: BreathFlowAlertAnalytics,
) : ViewModel(),
    BreathFlowCallbacks,
    KoinComponent {
    private val keyedJobs = SuspendableUserActions()

    // State & events
    val pageState = BreathFlowState()
    val eventChannel: EventChannel<BreathFlowEvent> = EventChannels.create()

    init {
        // The flag is set as soon as the view model is built, before the user makes any choice on
        // the alert.
        settings.isBreathFlowAlertBlocked = true

        // track the state flow updates
        viewModelScope.launch {
            pageState.setSections(BreathFlowSection.entries)
            pageState.setShowOutro(displayLocale.getLocale().language == "en")
            pageState.setAnimating(isNotNowVisible)
            // collect does not return, so this coroutine keeps updating the intro flag for each
            // premium status until viewModelScope is cancelled.
            premiumRepository.statusFlow.collect { status ->
                pageState.setShowIntro(status.isAnyPremium || status.isLegacyOnly)
            }
        }
    }

    /**
     * Delegates to keyedJobs and returns whatever Boolean it reports for the given key.
     */
    fun ViewModel.tryStart(
        key: Any,
        action: suspend CoroutineScope.() -> Unit,
    ): Boolean = with(keyedJobs) { tryStart(key, action) }

    /**
     * Navigate to the page with the specified [index], or the next page if no [index] is supplied
     */
    fun goToPage(index: Int? = null) =
        tryStart("nextPage") {
            // if setting to the same page, do nothing
            if (index != null && index == pageState.getCurrentIndex()) return@tryStart
            // Every page change shares the "nextPage" key; with current index 2, goToPage() sets
            // 3, while goToPage(2) returns early and changes nothing.
            pageState.setCurrentIndex(index ?: (pageState.getCurrentIndex() + 1))
            // small delay to allow for animating/scrolling to be seen
            delay(400.milliseconds)
        }

    fun goToNextPage() {
        goToPage()
    }

    // region BreathFlowEventHandler

    override fun onStart() {
        // if we can go back a screen, do that first
        if (pageState.getCurrentIndex() > 0) {
            // Back steps one page at a time, so from index 3 it moves to 2 without sending any
            // event; only at index 0 does it close the alert.
            pageState.setCurrentIndex(pageState.getCurrentIndex() - 1)
            return
        }
        eventChannel.send(BreathFlowEvent.BreathFlowAlertComplete)
        analytics.trackMainScreenAction()
    }

    override fun onStop() {
        analytics.trackMainScreenAction()
        eventChannel.send(BreathFlowEvent.BreathFlowAlertComplete)
    }

    /**
     * Sends Upgrade, which the fragment answers by popping the alert and opening the purchase
     * screen.
     */
    override fun onDismiss() {
        analytics.trackMainScreenImpression()
        eventChannel.send(BreathFlowEvent.Upgrade)
    }

    override fun onRestart() {
        eventChannel.send(BreathFlowEvent.BreathFlowAlertComplete)
    }

    /**
     * Tracks the view first, then advances to the next page through goToPage with no index.
     */
    override fun onComplete() {
        analytics.trackMainScreenViewed()
        goToNextPage()
    }

    // endregion
}
