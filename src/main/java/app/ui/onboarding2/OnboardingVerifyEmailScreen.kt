/*
 * Shows the shared verify-email auth screen inside the onboarding template, with onboarding
 * defaults given as its screen argument and navigation events forwarded to the caller.
 */
package app.ui.onboarding2

import androidx.compose.runtime.Composable
import app.ui.auth.AuthDefaults
import com.lanvolio.app.ui.auth.AuthNavigation
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.ui.verifyemail.AuthVerifyEmailViewModel
import app.ui.verifyemail.AuthVerifyEmailScreen as VerifyEmailScreen
import app.ui.verifyemail.VerifyEmailUiState

@Composable
fun OnboardingVerifyEmailScreen(
    onNavigationEvent: (AuthNavigation) -> Unit,
    viewModel: AuthVerifyEmailViewModel = koinViewModel(
        parameters = {
            parametersOf(
                VerifyEmailUiState(),
            )
        },
    ),
) {
    OnboardingAuthDefaults.OnboardingAuthTemplate {
        VerifyEmailScreen(
            onNavigationEvent = onNavigationEvent,
            viewModel = viewModel,
            screen = AuthDefaults.onboarding(),
        )
    }
}
