/*
 * Navigation commands for the auth flow: show a screen, open a URL, or finish.
 */
package com.lanvolio.app.ui.auth

import deeplink.DeepLinkHandler

sealed class AuthNavigation : DeepLinkHandler {
    data class ShowScreen(val screen: AuthScreen<*>) : AuthNavigation()
    data class OpenUrl(val url: String) : AuthNavigation()
    data object Finish : AuthNavigation()
}
