/*
 * Actions from the session list; OpenSession carries the id of the session to open.
 */
package app.trends2.list

import deeplink.DeepLinkHandler

sealed class SessionListAction : DeepLinkHandler {
    data class OpenSession(val sessionId: Long) : SessionListAction()
}
