package com.lanvolio.app.ui.auth

import androidx.lifecycle.ViewModel
import callbacks.AuthEventHandler
import app.events.EventChannels
import app.prefs.SettingsStore
import time.duration.GlobalTimeSource

/**
 * Auth feature root.
 * - owns the `AuthNavigator`
 * - resolves the start screen and exposes back/navigation events
 */
class SignInViewModel(
    forceStartScreen: AuthScreen<*>?,
    val analytics: AuthAnalytics,
    private val settings: SettingsStore,
    startScreenUseCase: StartScreenResolver,
) : ViewModel(), AuthEventHandler {

    /**
     * A forced start screen skips the resolver and its user refresh.
     */
    private val startScreen = forceStartScreen ?: startScreenUseCase.resolveStartScreen()
    val navigator = AuthNavigator(startScreen)
    val navigationEvents = EventChannels.create<AuthDestination>()

    private val navigatorCallbacks = object : AuthFlowController {
        override var currentScreen: AuthScreen<*>
            get() = navigator.currentScreen
            set(value) {
                navigator.currentScreen = value
            }

        override fun <T> screenState(
            screen: AuthScreen<T>,
        ): T {
            return navigator.screenContent(screen)
        }
    }

    init {
        navigator.setEnabled(settings.getDebug2())
        // Stamps the display time each time this view model is created.
        settings.setCloudSignInPageDisplayedDate(GlobalTimeSource.instance.currentTimeMillis())
    }

    override fun dismissScreen() {
        when {
            // Checked first: with a forced start of Login, back dismisses rather than returning to
            // Start.
            navigator.currentScreen == startScreen -> navigationEvents.send(AuthDestination.Back)
            navigator.currentScreen == AuthScreen.Login -> navigator.currentScreen = AuthScreen.Start
            navigator.currentScreen == AuthScreen.CreateAccount -> navigator.currentScreen = AuthScreen.Start
            // Debug steps back one id, e.g. id 3 goes to screens[2]; id 0 gives null, so Start.
            // Without debug, back on other screens does nothing.
            settings.getDebug2() -> {
                navigator.currentScreen = AuthScreen.screens.getOrNull(navigator.currentScreen.id - 1) ?: AuthScreen.Start
            }
        }
    }

    override fun onAuthEvent(event: AuthNavigation) {
        when (event) {
            AuthNavigation.Finish -> navigationEvents.send(AuthDestination.Back)
            is AuthNavigation.OpenUrl -> navigationEvents.send(AuthDestination.Url(event.url))
            is AuthNavigation.ShowScreen -> navigatorCallbacks.navigateTo(event.screen)
        }
    }
}
