/*
 * One-off effects of the alarm screens, each of which is also a DeepLinkHandler.
 */
package alarm.ui

import deeplink.DeepLinkHandler

sealed class AlarmEffect : DeepLinkHandler {

    data object Back : AlarmEffect()

    data object ShowDownloadError : AlarmEffect()

    data object PlaybackOptions : AlarmEffect()
}
