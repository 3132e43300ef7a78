/*
 * Builds the results page on the shared onboarding scaffold with heading, results button,
 * skip-text footer and the results animation content, forwarding the continue click as the next
 * action.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.onboarding.OnboardingDefaults
import app.resources4.StringRes

@Composable
fun OnboardingResultsScreen(
    onContinueClick: () -> Unit,
    verticalParallaxPadding: Dp = 0.dp,
) {
    // pageOffset takes the raw dp number, e.g. 8.dp gives 8f.
    OnboardingDefaults.OnboardingScaffold(
        pageOffset = verticalParallaxPadding.value,
        title = stringResource(StringRes.onboarding_heading),
        buttonText = stringResource(StringRes.results_cta),
        onNextClick = onContinueClick,
        footer = { OnboardingDefaults.FooterText(stringResource(StringRes.results_skip)) },
        content = resultsAnimationContent
    )
}
