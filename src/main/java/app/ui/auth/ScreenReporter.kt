/*
 * Single-method contract through which auth view models report their current screen.
 */
package app.ui.auth

import com.lanvolio.app.ui.auth.AuthScreen

interface ScreenReporter {
    fun reportScreen(screen: AuthScreen<*>)
}
