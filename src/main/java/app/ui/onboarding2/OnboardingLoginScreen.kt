/*
 * Shows the login flow inside the onboarding auth template, in the same way as create-account.
 * goBack drives the back button, and the shared login screen gets onboarding defaults. Unless a
 * view model is passed in, Koin supplies one built with a new LoginState.
 */
package app.ui.onboarding2

import androidx.compose.runtime.Composable
import app.auth.login.AuthLoginScreen
import app.auth.login.AuthLoginViewModel
import app.auth.login.LoginState
import app.ui.auth.AuthDefaults
import com.lanvolio.app.ui.auth.AuthNavigation
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

@Composable
internal fun OnboardingLoginScreen(
    goBack: () -> Unit,
    onNavigationEvent: (AuthNavigation) -> Unit,
    viewModel: AuthLoginViewModel = koinViewModel(
        parameters = { provideLoginViewModel() },
    ),
) {
    OnboardingAuthDefaults.OnboardingAuthTemplate(goBack) {
        loginScreenContent(onNavigationEvent, viewModel)
    }
}

// Koin parameters for the view model: a fresh login state
internal fun provideLoginViewModel(): ParametersHolder = parametersOf(LoginState())

@Composable
private fun loginScreenContent(
    onNavigationEvent: (AuthNavigation) -> Unit,
    viewModel: AuthLoginViewModel,
) {
    AuthLoginScreen(
        onNavigationEvent = onNavigationEvent,
        viewModel = viewModel,
        authDefaults = AuthDefaults.onboarding(),
    )
}
