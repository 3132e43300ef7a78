/*
 * Supplies the welcome page's scaffold content and a preview of the welcome screen. The Lottie
 * composition is loaded from a raw resource and remembered across recompositions; while it loads
 * the composition is null and nothing is drawn, then it plays centered in the box.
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
import resources.OnboardingResources

// Scaffold content of the welcome page: an endlessly looping Lottie animation
internal val welcomeScaffoldContent: @Composable BoxScope.() -> Unit = {
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(OnboardingResources.LOTTIE_INTRODUCTION)
    )
    LottieAnimation(
        composition = composition,
        modifier = Modifier.align(Alignment.Center),
        iterations = Int.MAX_VALUE
    )
}

/**
 * Preview with a no-op continue callback.
 */
internal val welcomePreviewContent: @Composable () -> Unit = {
    OnboardingWelcomeScreen(onContinueClick = {})
}
