/*
 * Holds the about-cover screen's composable lambdas as properties of an object, so each lambda is
 * built once and is not re-created on recomposition. The scaffold lambda draws the cover image
 * centred in the BoxScope it receives, and the button lambda shows OnboardingAboutCoverScreen with
 * two click handlers.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.BoxScope
import app.resources4.DrawableIds

/**
 * Lambda singletons for the about-cover screen.
 */
internal object AboutCoverSingletons {

    val aboutCoverScaffoldLambda: @Composable (BoxScope) -> Unit = { aboutCoverScaffoldContent(it) }

    val aboutCoverButtonLambda: @Composable () -> Unit = { aboutCoverButtonContent() }

    @Composable
    private fun aboutCoverScaffoldContent(scaffold: BoxScope) {
        // The null contentDescription marks the image as decorative, so accessibility services
        // skip it.
        Image(
            painter = painterResource(DrawableIds.onboardingAboutCover),
            contentDescription = null,
            // Positions the image within the scaffold's content.
            modifier = with(scaffold) { Modifier.align(Alignment.Center) },
        )
    }

    @Composable
    private fun aboutCoverButtonContent() = OnboardingAboutCoverScreen(::onAboutCoverPrimaryClick, ::onAboutCoverSecondaryClick)

    private fun onAboutCoverPrimaryClick() {
    }

    private fun onAboutCoverSecondaryClick() {
    }
}
