package datagen

import deeplink.DeepLinkHandler

/**
 * Navigation events for Data Generator screen.
 */
sealed class NavEvent : DeepLinkHandler {
    /**
     * Sealed, so the fragment's when must cover every case; Back navigates up.
     */
    data object Back : NavEvent()
}
