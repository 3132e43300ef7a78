/*
 * Navigation requests the ViewModel sends to the fragment: Back dismisses, WebViewNavigation opens
 * a destination.
 */
package app.webview

import app.sessiondetail.model.NavigationTarget
import deeplink.DeepLinkHandler

sealed class PostDetailNavEvent : DeepLinkHandler {
    data object Back : PostDetailNavEvent()
    data class WebViewNavigation(val destination: NavigationTarget) : PostDetailNavEvent() // Content URI triggered by WebView navigation
}
