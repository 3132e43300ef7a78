/*
 * Embeds the shared sign-in start screen inside an onboarding page. The scaffold shows a header
 * image, a localized title and subtitle, and a skip button. Its content area hosts the auth start
 * screen, which drives the given view model and reports navigation through onNavigationEvent. The
 * skip button only calls the caller's onSkipClick.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringRes
import com.lanvolio.app.ui.auth.AuthNavigation
import com.lanvolio.auth.AuthStartScreenWithViewModel
import auth.AuthStartViewModel
import com.lanvolio.auth.AuthUiState
import com.lanvolio.auth.ui.AuthScreenOptions
import app.ui.onboarding.OnboardingDefaults
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/** Onboarding screen that starts the sign-in flow. */
@Composable
fun OnboardingAuthStartScreen(
    onSkipClick: () -> Unit,
    onNavigationEvent: (AuthNavigation) -> Unit,
    headerHeight: Float = 0f,
    viewModel: AuthStartViewModel = koinViewModel(parameters = { createAuthModule() }),
) {
  // By default the view model is resolved through Koin, created with a fresh AuthUiState as its
  // parameter; callers can pass their own instance instead.
  OnboardingDefaults.OnboardingScaffold(
      headerHeight = headerHeight,
      headerImage = { AuthStartHeaderImage() },
      headerTitle = stringResource(StringRes.onboardingAuthStartTitle),
      headerSubtitle = stringResource(StringRes.onboardingAuthStartSubtitle),
      scaffoldContent = {
        with(OnboardingDefaults) {
          SkipButton(
              onClick = onSkipClick,
              text = stringResource(StringRes.onboardingAuthStartSkip),
          )
        }
      },
      content = {
        AuthStartScreenWithViewModel(
            onNavigationEvent = onNavigationEvent,
            viewModel = viewModel,
            AuthScreenOptions.rememberOptions(false),
        )
      },
  )
}

/** Provides an [AuthUiState] parameter holder for Koin's view model injection. */
private fun createAuthModule(): ParametersHolder = parametersOf(AuthUiState())
