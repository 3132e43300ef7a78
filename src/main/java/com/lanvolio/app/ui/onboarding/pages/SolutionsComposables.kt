/*
 * Provides the solutions screen's preview lambda and the content for its scaffold. That content
 * plays a Lottie animation from a raw resource, centred in the surrounding box.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import resources.RawIds

/**
 * rememberLottieComposition loads the composition asynchronously, so the value is null at first
 * and LottieAnimation draws nothing until loading completes. Modifier.align works only because the
 * slot's receiver is BoxScope.
 */
object SolutionsComposables {

    /** Preview content: the solutions screen with a no-op continue action. */
    val solutionsScreenLambda: @Composable () -> Unit = {
        OnboardingSolutionsScreen(
            onContinueClick = {},
        )
    }

    /**
     * Scaffold content for the solutions screen: a centred animation that loops forever.
     */
    val scaffoldContent: @Composable BoxScope.() -> Unit = {
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(RawIds.solutionsAnimation))
            
            LottieAnimation(
                composition = composition,
                modifier = Modifier.align(Alignment.Center),
                iterations = LottieConstants.IterateForever
            )
    }
}
