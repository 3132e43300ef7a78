/*
 * Close and open-preferences actions of the filter screen, typed as deep-link handlers.
 */
package com.lanvolio.app.ui.trends2.filter

import deeplink.DeepLinkHandler

sealed class FilterAction : DeepLinkHandler {
    data object CloseAction : FilterAction()
    data object OpenPreferencesAction : FilterAction()
}
