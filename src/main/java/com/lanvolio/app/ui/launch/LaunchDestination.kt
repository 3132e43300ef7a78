/*
 * Closed set of routes the launch activity handles, each also a DeepLinkHandler.
 */
package com.lanvolio.app.ui.launch

import deeplink.DeepLinkHandler

sealed class LaunchDestination : DeepLinkHandler {
    data object Main : LaunchDestination()
    data object Onboarding : LaunchDestination()
}
