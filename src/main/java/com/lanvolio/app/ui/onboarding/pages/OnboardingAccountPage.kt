package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringRes
import app.ui.auth.AuthDefaults
import app.ui.onboarding.OnboardingDefaults
import auth.AuthStartScreen
import auth.AuthStartViewModel
import com.lanvolio.app.ui.auth.AuthNavigation

/**
 * The onboarding page that offers to sign in or create an account: the auth start screen inside
 * the onboarding scaffold, whose title it shows instead of its own, with a skip button below.
 */
@Composable
fun OnboardingAccountPage(
    onSkipClick: () -> Unit,
    onNavigationEvent: (AuthNavigation) -> Unit,
    pageOffset: Float,
    viewModel: AuthStartViewModel,
) {
    OnboardingDefaults.OnboardingScaffold(
        pageOffset = pageOffset,
        title = stringResource(StringRes.onboardingAuthStartTitle),
        subtitle = stringResource(StringRes.onboardingAuthStartSubtitle),
        nextButton = {},
        footer = {
            with(OnboardingDefaults) {
                SkipButton(onClick = onSkipClick, text = stringResource(StringRes.onboardingAuthStartSkip))
            }
        },
        content = {
            AuthStartScreen(onNavigationEvent, viewModel, AuthDefaults.onboarding(titlesEnabled = false))
        },
    )
}
