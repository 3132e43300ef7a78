/*
 * Holds composable lambdas for the onboarding placement screen. One loads a Lottie animation from
 * a raw resource and centers it in the scaffold's box. The other renders the whole screen for
 * previews.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lanvolio.app.R
import com.lanvolio.app.ui.preview.createPreviewInstance

/** Composable lambdas used by the onboarding placement screen. */
object OnboardingPlacementComposables {
  /** Endlessly looping placement animation shown in the scaffold. */
  val contentLambda: @Composable (BoxScope.() -> Unit) = {
    val composition by
        rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.placement))
    LottieAnimation(
        composition = composition,
        modifier = Modifier.align(Alignment.Center),
        iterations = Int.MAX_VALUE,
    )
  }

  /**
   * Renders the full screen with a view model produced by createPreviewInstance, for use in
   * previews.
   */
  val previewLambda: @Composable (() -> Unit) = {
    OnboardingPlacementScreen(OnboardingPlacementViewModel::class.createPreviewInstance())
  }
}
