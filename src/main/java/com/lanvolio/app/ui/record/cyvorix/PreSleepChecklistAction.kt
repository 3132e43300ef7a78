/*
 * Defines the pre-sleep checklist's two actions, completing or going back, as deep-link handlers.
 */
package com.lanvolio.app.ui.record.cyvorix

import deeplink.DeepLinkHandler

sealed class PreSleepChecklistAction : DeepLinkHandler {
    data object Complete : PreSleepChecklistAction()
    data object Back : PreSleepChecklistAction()
}
