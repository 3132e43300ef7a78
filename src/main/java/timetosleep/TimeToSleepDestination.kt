/*
 * Lists three destinations the screen can lead to, each handling deep links through the sealed
 * base.
 */
package timetosleep

import deeplink.DeepLinkHandler

sealed class TimeToSleepDestination: DeepLinkHandler {
    data object Back: TimeToSleepDestination()
    data object PremiumUpgrade: TimeToSleepDestination()
    data object PlaybackOptions: TimeToSleepDestination()
}
