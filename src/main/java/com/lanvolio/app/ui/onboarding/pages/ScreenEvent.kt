/*
 * Declares sealed screen events with two cases, skip and go to next.
 */
package com.lanvolio.app.ui.onboarding.pages

import deeplink.DeepLinkHandler

sealed class ScreenEvent : DeepLinkHandler {
    data object Skip : ScreenEvent()
    data object GoToNext : ScreenEvent()
}
