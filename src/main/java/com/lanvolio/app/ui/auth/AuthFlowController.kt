/*
 * Moves between auth screens and carries the typed email forward before the new screen is shown.
 * Subclasses supply the current screen, the state of each screen and the actual display step.
 */
package com.lanvolio.app.ui.auth

internal abstract class AuthFlowController {

    abstract val currentScreen: AuthScreen<*>

    /**
     * The type parameter ties a screen to its state type, for example Verify to
     * VerifyEmailUiState.
     */
    abstract fun <T> stateFor(screen: AuthScreen<T>): T

    abstract fun displayScreen(screen: AuthScreen<*>)

    fun showScreen(screen: AuthScreen<*>) {
        if (screen is AuthScreen.Verify) {
            // Only Login or CreateAccount can supply the email, and coming from any other screen
            // clears it to "".
            val originScreen = currentScreen.takeIf { it == AuthScreen.Login || it == AuthScreen.CreateAccount }
            stateFor(AuthScreen.Verify).email = when (originScreen) {
                AuthScreen.Login -> stateFor(AuthScreen.Login).email
                AuthScreen.CreateAccount -> stateFor(AuthScreen.CreateAccount).email
                else -> null
            } ?: ""
        } else if (screen is AuthScreen.Login) {
            when (currentScreen) {
                is AuthScreen.CreateAccount -> {
                    // Switching from CreateAccount to Login fills in the email typed so far.
                    stateFor(AuthScreen.Login).setEmail(stateFor(AuthScreen.CreateAccount).email)
                }
                else -> Unit
            }
        }
        // Called after the state is updated, so the new screen already has the copied email.
        displayScreen(screen)
    }
}
