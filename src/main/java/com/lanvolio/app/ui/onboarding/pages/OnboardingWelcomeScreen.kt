/*
 * Shows the first onboarding page by filling the shared scaffold with a title, a subtitle and a
 * next-button label from string resources. The content slot is empty, and the button click goes
 * straight to onContinueClick.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.onboarding.OnboardingDefaults
import resources.Res

@Composable
internal fun OnboardingWelcomeScreen(
    onContinueClick: () -> Unit,
    topPadding: Float = 0f
) {
    OnboardingDefaults.OnboardingScaffold(
        pageOffset = topPadding,
        title = stringResource(Res.string.onboarding_welcome_text_1),
        buttonText = stringResource(Res.string.next_question),
        onNextClick = onContinueClick,
        subtitle = stringResource(Res.string.onboarding_welcome_text_2),
        content = {
        }
    )
}
