/*
 * Holds onboarding screen state as Compose snapshot values. The page list and the current index
 * drive a derived progress fraction, and canContinue is derived from the auth navigator's current
 * screen.
 */
package com.lanvolio.app.ui.onboarding

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanvolio.app.AppConfig
import com.lanvolio.app.ui.auth.AuthNavigator
import com.lanvolio.app.ui.auth.AuthScreen

class OnboardingState {
    data class Page(val page: OnboardingSection, val analyticsIndex: Int)

    var pages: List<Page> by mutableStateOf(emptyList())

    // Current screen index
    var currentPageIndex: Int by mutableIntStateOf(0)
    /**
     * With 4 pages at index 1, progress is 2/4 = 0.5. An empty list gives 0 instead of dividing by
     * zero.
     */
    val progress: Float by derivedStateOf { if (pages.isEmpty()) 0f else (currentPageIndex + 1).toFloat() / pages.size }

    val isSupported: Boolean = AppConfig.isSupported()

    var authState: AuthNavigator = AuthNavigator()
        private set

    // True when we are not on the start screen
    val canContinue: Boolean by derivedStateOf { authState.currentScreen !is AuthScreen.Start }

    var animating: Boolean = true
}
