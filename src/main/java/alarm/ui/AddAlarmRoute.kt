/*
 * Deep-link routes that open the alarm editor by an optional id, or go back.
 */
package alarm.ui

import deeplink.DeepLinkHandler

sealed class AddAlarmRoute : DeepLinkHandler {
    data class AddAlarm(
        val id: String? = null,
    ) : AddAlarmRoute()

    data object Back : AddAlarmRoute()
}
