/*
 * Drives the auth flow: picks the start screen, owns the navigator the UI renders, and turns auth
 * events and back presses into screen changes or one-shot destinations for the fragment.
 * Event-driven screen changes go through an AuthFlowController adapter that reads and writes the
 * navigator's current screen and fetches per-screen state.
 */
package com.lanvolio.app.ui.auth

import androidx.lifecycle.ViewModel
import app.ui.auth.AuthEventHandler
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
     * A forced screen skips the resolver entirely, so no repository calls happen.
     */
    private val startScreen = forceStartScreen ?: startScreenUseCase.resolveStartScreen()
    val navigator = AuthNavigator(startScreen)
    val navigationEvents = EventChannels.create<AuthDestination>()

    private val navigatorCallbacks = object : AuthFlowController() {
        override var currentScreen: AuthScreen<*>
            get() = navigator.currentScreen
            set(value) {
                navigator.currentScreen = value
            }

        override fun displayScreen(screen: AuthScreen<*>) {
            navigator.currentScreen = screen
        }

        override fun <T> stateFor(
            screen: AuthScreen<T>,
        ): T {
            return navigator.screenContent(screen)
        }
    }

    init {
        // Debug controls follow the debug setting; opening the page also stores the current time
        // as the sign-in page display time.
        navigator.isEnabled = settings.debug
        settings.cloudSignInPageDisplayedDate = GlobalTimeSource.currentTimeMillis()
    }

    override fun onDismiss() {
        // Order matters: the start screen always closes the flow, even when it is Login or
        // CreateAccount. In debug mode other screens move to index id − 1 of getScreens(); for
        // example, id 3 picks index 2, and an absent index gives Start. Without debug, other
        // screens ignore back.
        when {
            navigator.currentScreen == startScreen -> navigationEvents.send(AuthDestination.Back)
            navigator.currentScreen == AuthScreen.Login -> navigator.currentScreen = AuthScreen.Start
            navigator.currentScreen == AuthScreen.CreateAccount -> navigator.currentScreen = AuthScreen.Start
            settings.debug -> {
                navigator.currentScreen = AuthScreen.getScreens().getOrNull(navigator.currentScreen.id - 1) ?: AuthScreen.Start
            }
        }
    }

    override fun onAuthEvent(event: AuthNavigation) {
        when (event) {
            AuthNavigation.Finish -> navigationEvents.send(AuthDestination.Back)
            is AuthNavigation.OpenUrl -> navigationEvents.send(AuthDestination.Url(event.url))
            is AuthNavigation.ShowScreen -> navigatorCallbacks.showScreen(event.screen)
        }
    }
}
