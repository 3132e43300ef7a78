/*
 * Holds composable lambdas for the motivation review screen: its animated title, its scaffold and
 * body content, and one sample motivation item.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.lanvolio.app.settings.LanvoLioMotivation
import theme.getTypographyLocal

// Composable lambdas used by the onboarding "what brings you" review screen.
internal object OnboardingReviewComposables {
  /**
   * A null title renders as empty text in the local typography's title style.
   */
  val animatedTitleContent: @Composable AnimatedContentScope.(title: String?) -> Unit = { title ->
    Text(
      text = title.orEmpty(),
      style = getTypographyLocal().current.title,
    )
  }

  val reviewScaffoldContent: @Composable ColumnScope.() -> Unit = {
    RecommendedBy()
  }

  val reviewBodyContent: @Composable (() -> Unit) = {
    Laurels()
  }

  /**
   * Always shows the CURIOUS motivation, and its continue handler does nothing.
   */
  val motivationItemContent: @Composable (() -> Unit) = {
    OnboardingWhatBringsYouReviewScreen(
      motivation = LanvoLioMotivation.CURIOUS,
      onContinueClick = {},
    )
  }
}
