/*
 * Navigation requests for the fragment: go back, open a post by path, or open an external URL.
 */
package apnea.questionnaire.ui

import deeplink.DeepLinkHandler

sealed class NavigationEvent : DeepLinkHandler {
    data object Back : NavigationEvent()
    data class OpenInternalPost(val path: String) : NavigationEvent()
    data class OpenExternalUrl(val url: String) : NavigationEvent()
}
