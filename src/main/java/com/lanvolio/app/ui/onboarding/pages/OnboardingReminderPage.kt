package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringRes
import app.ui.onboarding.OnboardingDefaults

/** The onboarding page that asks for a sleep reminder: allow goes on with one, skip without. */
@Composable
fun OnboardingReminderPage(
    onAllowClick: () -> Unit,
    onSkipClick: () -> Unit,
    pageOffset: Float,
) {
    OnboardingDefaults.OnboardingScaffold(
        pageOffset = pageOffset,
        title = stringResource(StringRes.onboardingReminderHeading),
        subtitle = stringResource(StringRes.onboardingReminderBody),
        buttonText = stringResource(StringRes.onboardingReminderPrimaryButton),
        onNextClick = onAllowClick,
        footer = {
            with(OnboardingDefaults) {
                SkipButton(onClick = onSkipClick, text = stringResource(StringRes.onboardingReminderSecondaryButton))
            }
        },
        content = {},
    )
}
