/*
 * Names the five navigation outcomes of the settings card list as singleton events, each a
 * DeepLinkHandler through the sealed parent.
 */
package app.settings.cardlist

import deeplink.DeepLinkHandler

sealed class SettingsNavEvent : DeepLinkHandler {

    data object Back : SettingsNavEvent()
    data object GoToBreathFlowAlert : SettingsNavEvent()
    data object GoToShopAlert : SettingsNavEvent()
    data object GoToSocials : SettingsNavEvent()
    data object GoToUserProfile : SettingsNavEvent()
}
