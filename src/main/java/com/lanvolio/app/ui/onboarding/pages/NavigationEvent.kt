/*
 * Declares a sealed navigation event with one case, go to next.
 */
package com.lanvolio.app.ui.onboarding.pages

import deeplink.DeepLinkHandler

sealed class NavigationEvent : DeepLinkHandler {
    data object GoToNext : NavigationEvent()
}
