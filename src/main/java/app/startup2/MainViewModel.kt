/*
 * Holds tab selection and turns user choices into writes on AppSettings. Selection goes through
 * selectTab, which updates the in-memory TabState and then persists the tab in AppStateRepository;
 * openTab also sends that tab's nav token on navTokens. The init block starts two collectors in
 * viewModelScope: lifecycle restart triggers call launchCounter.onShow, and the repository's
 * last-visible flow drives tab bar visibility. Startup events pass through unchanged, with a side
 * effect on notification URLs.
 */
package app.startup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callback.Listener
import app.events.EventChannel
import app.events.EventChannels
import app.startup.AppLifecycleProvider
import app.util2.SuspendableUserActions
import com.lanvolio.app.analytics.ReferralOrigin
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.Tab
import com.lanvolio.app.usecase.NavEvent
import com.lanvolio.app.usecase.ReferralTracker
import com.lanvolio.app.usecase.StartupEventsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class MainViewModel(
    private val appStateRepository: AppStateRepository,
    private val settings: AppSettings,
    private val startupEventsRepository: StartupEventsRepository,
    private val launchCounter: Listener,
    private val lifecycle: AppLifecycleProvider,
    private val shareLanvolio: ReferralTracker,
) : ViewModel(), MainActions {

    /**
     * launchUserAction passes every keyed action to this helper's tryStart.
     */
    private val coroutineHelper = SuspendableUserActions()
    private val tabState = TabState()

    val navTokens: EventChannel<AppNavToken> = EventChannels.create()

    /**
     * The onEach side effect runs only while this flow is collected, once per event for each
     * collector.
     */
    val startupEvents: Flow<NavEvent?> = startupEventsRepository.flowStartupEvent()
        .onEach { event ->
            // an URL opened from a notification is reported to the launch counter
            if (event is NavEvent.OpenUrl && event.notification) {
                launchCounter.onHide()
            }
        }

    override fun clearTransientSettings() {
        settings.activeErrorTitle = null
        settings.activeErrorMessage = null
    }

    init {
        viewModelScope.launch {
            lifecycle.restartTriggers().collect {
                launchCounter.onShow()
            }
        }

        viewModelScope.launch {
            appStateRepository.getLastVisibleFlow().collect { isTabBarVisible ->
                tabState.setTabBarVisible(isTabBarVisible)
            }
        }

    }

    /**
     * Declared as an extension on ViewModel, so calls inside this class use this view model as
     * receiver; the key is passed through to tryStart.
     */
    fun ViewModel.launchUserAction(key: Any, action: suspend CoroutineScope.() -> Unit) {
        with(coroutineHelper) { tryStart(key, action) }
    }

    fun getTabState(): TabState = tabState

    /**
     * An id missing from the map falls back to the persisted tab, so that tab is reselected and
     * stored again unchanged.
     */
    fun navigateToDestination(destinationId: Int) {
        val tab = Tab.byDestinationId()[destinationId]
        selectTab(tab ?: appStateRepository.getSelectedTab())
    }

    /**
     * Both writes happen on every call, even when the tab is already selected.
     */
    fun selectTab(tab: Tab) {
        tabState.setSelectedTab(tab)
        appStateRepository.setSelectedTab(tab)
    }

    /**
     * The tab is selected before its token is sent, so TabState already shows it when the token
     * goes out.
     */
    fun openTab(tab: Tab) {
        selectTab(tab)
        navTokens.send(tab.navToken)
    }

    override fun shareLanvoLio() {
        // The literal "tellAFriend" is the key tryStart receives for this action.
        launchUserAction("tellAFriend") {
            shareLanvolio.trackReferral(ReferralOrigin.Settings)
        }
    }

    /**
     * Clears the active session and the pending start flag together.
     */
    override fun dismissOnboarding() {
        settings.setActiveSessionId(null)
        settings.isPendingSessionStart = false
    }

    override fun onDoNotShowAgainChanged(doNotShowItAgainChecked: Boolean) {
        // Inverted: a checked box stores false and an unchecked box stores true.
        settings.setNotificationsDialogShowed(!doNotShowItAgainChecked)
    }

    override fun setRecordingEnabled(enable: Boolean) {
        // Enabling also resets the dialog flag to false; disabling leaves that flag unchanged.
        if (enable) {
            settings.setNotificationsDialogShowed(false)
        }
        settings.isNotificationsEnabled = enable
    }

    companion object
}
