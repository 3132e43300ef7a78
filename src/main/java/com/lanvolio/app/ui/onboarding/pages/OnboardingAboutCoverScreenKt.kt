package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.StringRes
import app.ui.onboarding.OnboardingDefaults

/** Cover page of the onboarding about section. */
@Composable
fun OnboardingAboutCoverScreen(
    onContinueClick: () -> Unit,
    onSkipClick: () -> Unit,
    headerHeight: Float = 0f
  ) {
  // This cover continues through a header button rather than embedded content. titleTopSpacing of
  // 0.dp removes the space above the title, and skip stays a separate button in scaffoldContent.
  OnboardingDefaults.OnboardingScaffold(
      headerHeight = headerHeight,
      headerButtonText = stringResource(StringRes.onboardingAboutCoverContinue),
      onHeaderButtonClick = onContinueClick,
      headerTitle = stringResource(StringRes.onboardingAboutCoverTitle),
      headerSubtitle = stringResource(StringRes.onboardingAboutCoverSubtitle),
      titleTopSpacing = 0.dp,
      scaffoldContent = {
        with(OnboardingDefaults) {
          SkipButton(
              onClick = onSkipClick,
              text = stringResource(StringRes.onboardingAboutCoverSkip),
          )
        }
      },
      content = { OnboardingAboutCoverContent() })
}
