package com.lanvolio.app.ui.record.cyvorix

import deeplink.DeepLinkHandler

/**
 * Data objects take no arguments and get a readable toString.
 */
sealed class CyvoRixAction : DeepLinkHandler {
    data object Complete : CyvoRixAction()
    data object Back : CyvoRixAction()
}
