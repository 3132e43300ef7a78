/*
 * Supplies Compose content for the onboarding results screen: a Lottie animation loaded from a raw
 * resource and centered in its enclosing Box, plus a preview lambda that shows the results screen
 * with an empty continue callback.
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

internal val resultsAnimationContent: @Composable BoxScope.() -> Unit = {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.onboarding_results))
    LottieAnimation(
        composition = composition,
        modifier = Modifier.align(Alignment.Center),
        // Loop the animation forever
        iterations = Int.MAX_VALUE,
    )
}

// Results screen with a no-op continue action
internal val resultsScreenPreview: @Composable () -> Unit = {
    OnboardingResultsScreen({})
}
