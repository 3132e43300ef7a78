/*
 * Navigation requests from the audio player view model, which the player screen maps to
 * destinations.
 */
package com.lanvolio.app.ui.results2.audioplayer

import deeplink.DeepLinkHandler

sealed class AudioPlayerAction : DeepLinkHandler {
    data class SessionRecordings(val sleepSessionId: Long) : AudioPlayerAction()
    data object SignIn : AudioPlayerAction()
    data object Purchase : AudioPlayerAction()
}
