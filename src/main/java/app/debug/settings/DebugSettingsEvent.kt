/*
 * One-shot event the debug settings view model sends to its screen.
 */
package app.debug.settings

import deeplink.DeepLinkHandler

sealed class DebugSettingsEvent: DeepLinkHandler {
    data object OpenBillingDebugMenu: DebugSettingsEvent()
}
