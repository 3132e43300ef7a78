/*
 * Destinations the auth flow hands its host: go back, or open a URL.
 */
package com.lanvolio.app.ui.auth

import deeplink.DeepLinkHandler

sealed class AuthDestination : DeepLinkHandler {
    data object Back : AuthDestination()

    data class Url(val url: String) : AuthDestination()
}
