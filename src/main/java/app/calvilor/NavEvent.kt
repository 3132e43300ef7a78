/*
 * Sealed navigation events: go back, open an external URL, or open an internal post by path and
 * title resource.
 */
package app.calvilor

import deeplink.DeepLinkHandler

sealed class NavEvent : DeepLinkHandler {
    data object Back : NavEvent()
    data class OpenExternalUrl(val url: String) : NavEvent()
    data class OpenInternalPost(val path: String, val titleResId: Int) : NavEvent()
}
