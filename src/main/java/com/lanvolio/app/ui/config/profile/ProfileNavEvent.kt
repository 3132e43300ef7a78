/*
 * Defines the closed set of navigation targets the profile view model emits; Url and
 * Troubleshooting carry data, and the other five are data objects.
 */
package com.lanvolio.app.ui.config.profile

import navigation.NavigationEvent
import troubleshooting.SettingsTarget

sealed class ProfileNavEvent : NavigationEvent {
    data object Account : ProfileNavEvent()
    data object Purchase : ProfileNavEvent()
    data class Url(val url: String) : ProfileNavEvent()
    data object Subscription : ProfileNavEvent()
    data object Back : ProfileNavEvent()
    data object AuthFlow : ProfileNavEvent()
    data class Troubleshooting(val event: SettingsTarget) : ProfileNavEvent()
}
