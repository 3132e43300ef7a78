/*
 * Closed set of stateless navigation requests from the audio settings screen, each also typed as a
 * DeepLinkHandler.
 */
package app.settings.audio

import deeplink.DeepLinkHandler

sealed class SettingsAudioEvent : DeepLinkHandler {
    data object Back : SettingsAudioEvent()
    data object PlaybackOptions : SettingsAudioEvent()
    data object PremiumUpgrade : SettingsAudioEvent()
}
