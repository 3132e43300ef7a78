/*
 * Builds the cover page of the onboarding about section on the shared onboarding scaffold. It
 * shows a localized title, subtitle and continue label, a skip button in the footer, and the cover
 * image as content. Continue and skip only forward to the caller's callbacks.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.DrawableIds
import app.resources4.StringRes
import app.ui.onboarding.OnboardingDefaults

/** Cover page of the onboarding about section. */
@Composable
fun OnboardingAboutCoverScreen(
    onContinueClick: () -> Unit,
    onSkipClick: () -> Unit,
    headerHeight: Float = 0f
  ) {
  // headerHeight is passed on as the scaffold's page offset and defaults to 0f.
  OnboardingDefaults.OnboardingScaffold(
      pageOffset = headerHeight,
      buttonText = stringResource(StringRes.onboardingAboutCoverContinue),
      onNextClick = onContinueClick,
      title = stringResource(StringRes.onboardingAboutCoverTitle),
      subtitle = stringResource(StringRes.onboardingAboutCoverSubtitle),
      titleTopSpacing = 0.dp,
      footer = {
        with(OnboardingDefaults) {
          SkipButton(
              onClick = onSkipClick,
              text = stringResource(StringRes.onboardingAboutCoverSkip),
          )
        }
      },
      content = { OnboardingAboutCoverContent() })
}

/** The cover image, drawn in the scaffold's content box. */
@Composable
private fun OnboardingAboutCoverContent() {
  // With a null content description, accessibility services treat the image as decorative.
  Image(painter = painterResource(DrawableIds.onboardingAboutCover), contentDescription = null)
}
