/*
 * Composable that builds the get-started page on the shared onboarding scaffold. The headline is
 * the title, the content string is the subtitle, and the disclaimer string is the button text.
 * Tapping the button calls onStartClick.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.onboarding.OnboardingDefaults
import app.resources4.StringRes

@Composable
fun OnboardingGetStartedScreen(onStartClick: () -> Unit, topPadding: Dp = 0.dp) {
    val disclaimer = stringResource(StringRes.getStartedDisclaimer)
    val contentCopy = stringResource(StringRes.getStartedContent)
    OnboardingDefaults.OnboardingScaffold(
        pageOffset = topPadding.value,
        title = stringResource(StringRes.getStartedHeadline),
        onNextClick = onStartClick,
        buttonText = disclaimer,
        subtitle = contentCopy,
        content = { Column(content = OnboardingGetStartedComposables.scaffoldContent) }
    )

}
