/*
 * Declares the callback contract for auth navigation events and dismissal.
 */
package app.ui.auth

import com.lanvolio.app.ui.auth.AuthNavigation

interface AuthEventHandler {
    fun onAuthEvent(authEvent: AuthNavigation)

    fun onDismiss()
}
