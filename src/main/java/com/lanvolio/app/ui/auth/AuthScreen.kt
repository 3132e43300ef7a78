/*
 * Lists the auth flow's screens as singletons, each with a numeric id, an analytics name and an
 * onboarding index. The type parameter gives the screen's UI state type. findById turns a stored
 * id back into a screen and falls back to Start.
 */
package com.lanvolio.app.ui.auth

import app.analytics.ScreenAnalytics
import auth.AuthUiState
import app.auth.createaccount.CreateAccountUiState
import app.auth.login.LoginState
import app.ui.verifyemail.VerifyEmailUiState

sealed class AuthScreen<T>(
    val id: Int,
    val screenAnalytics: ScreenAnalytics,
    val onboardingIndex: Int?,
) {
    val screenName: String
        get() = screenAnalytics.screenName

    data object Start : AuthScreen<AuthUiState>(0, ScreenAnalytics("account_setup_intro"), null)
    data object Login : AuthScreen<LoginState>(1, ScreenAnalytics("account_login"), 2)
    data object CreateAccount : AuthScreen<CreateAccountUiState>(2, ScreenAnalytics("create_account_signup_email_form"), 1)
    data object Verify : AuthScreen<VerifyEmailUiState>(3, ScreenAnalytics("verify_email_check"), 3)
    /**
     * Shares its state type with Verify.
     */
    data object StayInLoop : AuthScreen<VerifyEmailUiState>(4, ScreenAnalytics("stay_in_the_loop"), 4)

    companion object {
        /**
         * The list is built on first access.
         */
        private val screens = lazy { createScreens() }

        /**
         * A null or unknown id returns Start.
         */
        fun findById(id: Int?) = getScreens().firstOrNull { it.id == id } ?: Start

        fun getScreens() = screens.value

        private fun createScreens(): List<AuthScreen<out Any>> {
            return listOf(
                Start,
                Login,
                CreateAccount,
                Verify,
                StayInLoop,
            )
        }
    }
}
