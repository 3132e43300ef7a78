/*
 * Closed set of results a deep link action can produce: a nav token, or one of three actions that
 * are not plain screens and that the caller handles itself.
 */
package com.lanvolio.app.navigation

import app.navigation.NavToken

sealed class NavigationTarget {
    data class Token(val token: NavToken): NavigationTarget() {
        override fun toString(): String = "Navigation(token=$token)"
    }

    data class SelectSleepInfluence(val remedies: Boolean): NavigationTarget()

    data object ShareLanvoLio: NavigationTarget()

    data object TroubleshootExport: NavigationTarget()
}
