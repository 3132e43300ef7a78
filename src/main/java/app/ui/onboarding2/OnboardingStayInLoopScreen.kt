/*
 * Shows the shared stay-in-loop auth route inside the onboarding template, passing onboarding auth
 * defaults and forwarding navigation events to the caller.
 */
package app.ui.onboarding2

import androidx.compose.runtime.Composable
import app.ui.auth.AuthDefaults
import com.lanvolio.app.ui.auth.AuthNavigation
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import fq.AuthStayInLoopScreen as AuthStayInLoopRoute
import fq.AuthStayInLoopUiState
import fq.AuthStayInLoopViewModel

@Composable
fun OnboardingStayInLoopScreen(
    onNavigationEvent: (AuthNavigation) -> Unit,
    viewModel: AuthStayInLoopViewModel = koinViewModel(
        parameters = {
            parametersOf(
                AuthStayInLoopUiState(),
            )
        },
    ),
) {
    OnboardingAuthDefaults.OnboardingAuthTemplate {
        AuthStayInLoopRoute(
            onNavigationEvent = onNavigationEvent,
            viewModel = viewModel,
            authDefaults = AuthDefaults.onboarding(),
        )
    }
}
