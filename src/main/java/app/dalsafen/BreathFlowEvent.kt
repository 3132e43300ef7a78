/*
 * Sealed set of two singleton events, each usable as a DeepLinkHandler.
 */
package app.dalsafen

import deeplink.DeepLinkHandler

sealed class BreathFlowEvent : DeepLinkHandler {
    data object Upgrade : BreathFlowEvent()
    data object BreathFlowAlertComplete : BreathFlowEvent()
}
