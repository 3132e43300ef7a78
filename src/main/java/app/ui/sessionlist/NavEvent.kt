/*
 * Navigation events for the session list: open a session by id, go back, or purchase.
 */
package app.ui.sessionlist

import deeplink.DeepLinkHandler

sealed class NavEvent: DeepLinkHandler {
    data class OpenSession(val sessionId: Long): NavEvent()
    data object Back: NavEvent()

    data object Purchase: NavEvent()
}
