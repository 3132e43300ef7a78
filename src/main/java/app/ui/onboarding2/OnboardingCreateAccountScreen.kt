/*
 * Shows the create-account flow inside the onboarding auth template. goBack becomes the template's
 * back action, and the content is the shared create-account screen with onboarding defaults.
 * Unless a view model is passed in, Koin supplies one given a new CreateAccountUiState as its
 * parameter.
 */
package app.ui.onboarding2

import androidx.compose.runtime.Composable
import app.auth.createaccount.AuthCreateAccountScreen
import app.auth.createaccount.CreateAccountUiState
import app.auth.createaccount.AuthCreateAccountViewModel
import app.ui.auth.AuthDefaults
import com.lanvolio.app.ui.auth.AuthNavigation
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

@Composable
fun OnboardingCreateAccountScreen(
    goBack: () -> Unit,
    onNavigationEvent: (AuthNavigation) -> Unit,
    viewModel: AuthCreateAccountViewModel = koinViewModel(
        parameters = { provideCreateAccountViewModel() },
    ),
) {
    // goBack is non-null here, so the template always shows its back button.
    OnboardingAuthDefaults.OnboardingAuthTemplate(goBack) {
        createAccountScreenContent(onNavigationEvent, viewModel)
    }
}

// Koin parameters for the view model: a fresh UI state
internal fun provideCreateAccountViewModel(): ParametersHolder = parametersOf(CreateAccountUiState())

@Composable
private fun createAccountScreenContent(
    onNavigationEvent: (AuthNavigation) -> Unit,
    viewModel: AuthCreateAccountViewModel,
) {
    AuthCreateAccountScreen(
        onNavigationEvent = onNavigationEvent,
        viewModel = viewModel,
        authDefaults = AuthDefaults.onboarding(),
    )
}
