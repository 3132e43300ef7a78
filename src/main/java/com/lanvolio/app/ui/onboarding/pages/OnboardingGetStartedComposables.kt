/*
 * Holds two composable lambdas for the get-started screen. One draws a Lottie animation centred in
 * a column and looping forever. The other renders OnboardingGetStartedScreen with a start handler
 * that does nothing.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lanvolio.app.R

// Composable lambdas used by the onboarding get-started screen.
internal object OnboardingGetStartedComposables {
  /**
   * The composition loads from a raw resource, and .value stays null until loading finishes, so
   * nothing is drawn at first.
   */
  val scaffoldContent: @Composable ColumnScope.() -> Unit = {
    LottieAnimation(
      composition =
        rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.lottie_get_started)
          )
          .value,
      modifier = Modifier.align(Alignment.CenterHorizontally),
      iterations = LottieConstants.IterateForever,
    )
  }
  val screenContent: @Composable (() -> Unit) = {
    OnboardingGetStartedScreen(onStartClick = {})
  }
}
