/*
 * Builds one state object per auth screen when the navigator is created, so switching screens
 * keeps each screen's state; the observable current screen decides what the UI shows.
 */
package com.lanvolio.app.ui.auth

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import auth.AuthUiState
import app.auth.createaccount.CreateAccountUiState
import app.debug.ui.DebugUiState
import app.auth.login.LoginState
import app.ui.verifyemail.VerifyEmailUiState

/**
 * Holds the current auth screen and the state for each auth screen.
 * Debug state is delegated.
 */
class AuthNavigator(
    startScreen: AuthScreen<*> = AuthScreen.Start,
) : DebugUiState.EditableDebugUiState by DebugUiState.EditableDebugUiState.create() {

    /**
     * Only these four screens have state; screenContent for any other screen, such as StayInLoop,
     * makes getValue throw NoSuchElementException.
     */
    private val screenRegistry: Map<AuthScreen<*>, Any> = mapOf(
        AuthScreen.Start to AuthUiState(),
        AuthScreen.Login to LoginState(),
        AuthScreen.CreateAccount to CreateAccountUiState(),
        AuthScreen.Verify to VerifyEmailUiState(),
    )

    var currentScreen by mutableStateOf(startScreen)

    /**
     * Unchecked cast: relies on each registry value matching its screen's type parameter.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> screenContent(screen: AuthScreen<T>): T = screenRegistry.getValue(screen) as T
}
