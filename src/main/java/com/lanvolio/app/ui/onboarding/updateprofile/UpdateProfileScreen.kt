/*
 * Runs the update-profile flow as a full-screen pager. The public entry point collects the view
 * model's state, forwards its navigation actions to the caller's onComplete and onExit, and passes
 * the state plus the view model, used as an OverlayListener, to a private layout. That layout sets
 * system UI, sends the back gesture to the listener and draws a progress bar above one animated
 * page at a time, chosen by pageIndex from the screens list. Each page gets its listener callbacks
 * and a scroll offset it can animate with.
 */
package com.lanvolio.app.ui.onboarding.updateprofile

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lanvolio.app.ui.onboarding.pages.OnboardingAboutCoverScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingAboutYouAgeScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingAboutYouGenderScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingAboutYouMeasureScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingAboutDryMouthScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingAboutNasalBlockageScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingAboutSleepingPositionScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingAboutTirednessScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingAboutYouMeasureViewModel
import onboarding.UpdateProfileCompleteScreen
import onboarding.UpdateProfileInfoScreen
import modifier.buttonBackground
import app.modifier.fadingEdgeSpan
import design.OnboardingColors
import app.ui.onboarding.OnboardingDefaults
import com.lanvolio.app.ui.onboarding.pages.OnboardingLayoutDimens
import systemui.StatusBarAppearance
import theme.LocalAppColors
import theme.LocalAppDimensions
import app.ui.onboarding3.OverlayListener
import app.ui.onboarding3.UpdateProfileUiState
import app.navigation.NavigationBarVisibilityEffect
import util.select as toAlpha
import org.koin.androidx.compose.koinViewModel

/**
 * Koin supplies the default view model; the same instance is both the state source and the
 * listener for every page callback.
 */
@Composable
fun UpdateProfileScreen(
  onComplete: () -> Unit,
  onExit: () -> Unit,
  viewModel: UpdateProfileViewModel = koinViewModel()
) {
  // Collection follows the lifecycle, so state updates are only gathered while the lifecycle is at
  // least STARTED.
  val uiState by viewModel.state.collectAsStateWithLifecycle()
  val navigationFlow = viewModel.navigation

  // Keying on both callbacks restarts the loop when the caller passes new lambdas, so an action
  // never goes to a stale onComplete or onExit.
  LaunchedEffect(navigationFlow, onComplete, onExit) {
    // The loop suspends between actions and handles each one in arrival order for as long as the
    // effect is active.
    for (action in viewModel.navigation) {
      when (action) {
        UpdateProfileAction.UpdateProfileComplete -> onComplete()
        UpdateProfileAction.Exit -> onExit()
      }
    }
  }
  // Passing the view model where an OverlayListener is expected means it must implement that
  // interface.
  UpdateProfileScreen(uiState, viewModel)
}

/**
 * Applies screen-wide side effects once, then hands off to the pager layout.
 */
@Composable
private fun UpdateProfileScreen(uiState: UpdateProfileUiState, viewListener: OverlayListener) {
    StatusBarAppearance(false)
    // The app's tab bar stays hidden while the prompt shows, so it covers none of its footer.
    NavigationBarVisibilityEffect(false)
    // The back gesture goes to onTipAccepted instead of the default back navigation, so the view
    // model decides what back does.
    BackHandler(
      onBack = viewListener::onTipAccepted
    )
    UpdateProfilePagerScreen(uiState, viewListener)
}

/**
 * Draws a plain bar: square caps, no gap between indicator and track, and an empty stop-indicator
 * lambda so no end dot is drawn.
 */
@Composable
private fun Progress(
  progress: Float,
  modifier: Modifier = Modifier
) {
  // The lambda form reads progress at draw time, so the animated value redraws without recomposing
  // the indicator.
  LinearProgressIndicator(
  progress = { progress },
  modifier = modifier.fillMaxWidth(),
  color = LocalAppColors.current.progressColor,
  trackColor = LocalAppColors.current.progressTrackColor,
  strokeCap = StrokeCap.Square,
  gapSize = 0.dp,
  drawStopIndicator = {},
  )
}

/**
 * As a BoxScope extension it can align itself to the bottom-start corner of the parent pager box.
 */
@Composable
private fun BoxScope.SkipButton(
  onClick: () -> Unit,
  enabled: Boolean,
) {
  // Null interaction source and indication mean a tap shows no ripple; enabled is only read for
  // the icon's alpha, not by clickable.
  Box(
    modifier = Modifier
      .align(Alignment.BottomStart)
      .buttonBackground()
      .clickable(interactionSource = null, indication = null, onClick = onClick)
      .padding(LocalAppDimensions.current.skipButtonPadding)
  ) {
    // No content description is set, so accessibility services get no label for this icon.
    Icon(
      Icons.Default.Close,
      contentDescription = null,
      modifier = Modifier.alpha(enabled.toAlpha(1f, 0f))
    )
  }
}

/**
 * Lays out the gradient background, a width- and height-capped column with the progress bar, the
 * page area and the skip control.
 */
@Composable
private fun UpdateProfilePagerScreen(uiState: UpdateProfileUiState, viewListener: OverlayListener) {
  // The fading edge spans zero at the top and the bottom system-bar inset at the bottom, so
  // content fades where it meets the navigation bar.
  Box(modifier = Modifier
    .fillMaxSize()
    .background(Brush.verticalGradient(OnboardingColors.backgroundGradient))
    .fadingEdgeSpan(
      0.dp,
      WindowInsets.systemBars.only(WindowInsetsSides.Bottom).asPaddingValues().calculateBottomPadding()
    )) {

    // Centred and capped by maxContentWidth and the shared onboarding height, so wide screens keep
    // the same content frame.
    Column(
      modifier = Modifier
        .align(Alignment.Center)
        .widthIn(max = OnboardingLayoutDimens.maxContentWidth)
        .height(OnboardingDefaults.getMaxContentHeight())
    ) {
      Spacer(Modifier.height(LocalAppDimensions.current.progressTopSpacing))
      // Animates between progress values so the bar glides instead of jumping when the page
      // changes.
      val progress by animateFloatAsState(
      uiState.progress, label = "Progress")
      // Horizontal navigation-bar insets keep the bar clear of side bars in landscape; its alpha
      // comes from middlePage.
      Progress(
        progress,
        Modifier
          .padding(WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal).asPaddingValues())
          .alpha(uiState.middlePage.toAlpha())
      )
      // Takes all height left below the progress bar; the spinner, pages and skip control stack
      // here in drawing order.
      Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
        // While screens is empty the spinner shows; every index then resolves to null below, so no
        // page covers it.
        if (uiState.screens.isEmpty()) {
          CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
        // Runs with the same 400 ms duration as the slide so page offsets and slides finish
        // together.
        val pageProgress by animateFloatAsState(
          uiState.pageIndex.toFloat(),
          animationSpec = tween(durationMillis = 400)
        )
        // Forward moves (lower to higher index) slide the new page in from the right and the old
        // one out to the left; backward moves mirror this, each over 400 ms.
        AnimatedContent(
          uiState.pageIndex,
          modifier = Modifier.fillMaxSize(),
          transitionSpec = {
            if (this.initialState < this.targetState) {
              (slideInHorizontally(
                animationSpec = tween(
                  durationMillis = 400,
                ),
                initialOffsetX = { it },
              ) togetherWith slideOutHorizontally(
              animationSpec = tween(
              durationMillis = 400,
            ),
                targetOffsetX = { -it }))
            } else {
              (slideInHorizontally(
                animationSpec = tween(
                  durationMillis = 400,
                ),
                initialOffsetX = { -it },
              ) togetherWith slideOutHorizontally(
                animationSpec = tween(
                  durationMillis = 400,
                ),
                targetOffsetX = { it }))
            }
          }
      ) {
          // During a transition both the old and the new page are composed, each with its own
          // index.
          index ->
          // Offset of this page from the animated pager position.
          val scrollProgress = pageProgress - index
          // Example: going from index 2 to 3, pageProgress runs 2 to 3, so page 3 sees
          // scrollProgress -1 to 0 and page 2 sees 0 to 1.
          when (uiState.screens.getOrNull(index)) {
            // An index outside screens renders nothing rather than throwing.
            null -> {
            }

            // The closing page only receives onOverlayOpened and its offset.
            UpdateProfilePage.ThankYou ->
              UpdateProfileCompleteScreen(
                viewListener::onOverlayOpened,
                scrollProgress
              )
            // The cover and current-info pages share one callback pair: onOverlayDismissed and
            // onTipShown.
            UpdateProfilePage.Cover -> {
              OnboardingAboutCoverScreen(
                viewListener::onOverlayDismissed,
                viewListener::onTipShown,
                scrollProgress
              )
            }

            UpdateProfilePage.CurrentInfo -> {
              UpdateProfileInfoScreen(
                viewListener::onOverlayDismissed,
                viewListener::onTipShown,
                scrollProgress
              )
            }

            // Each question page gets onTipDismissed, onTipClosed, its offset and false as the
            // last argument.
            UpdateProfilePage.AboutYouGender -> {
              OnboardingAboutYouGenderScreen(
                viewListener::onTipDismissed,
                viewListener::onTipClosed,
                scrollProgress,
                false
              )
            }

            UpdateProfilePage.AboutYouAge -> {
              OnboardingAboutYouAgeScreen(
                viewListener::onTipDismissed,
                viewListener::onTipClosed,
                scrollProgress,
                false
              )
            }

            // Height and weight use one measure screen, told apart by ScreenType.
            UpdateProfilePage.AboutYouHeight -> {
              OnboardingAboutYouMeasureScreen(
                OnboardingAboutYouMeasureViewModel.Companion.ScreenType.HEIGHT,
                viewListener::onTipDismissed,
                viewListener::onTipClosed,
                scrollProgress,
                false
              )
            }

            UpdateProfilePage.AboutYouWeight -> {
              OnboardingAboutYouMeasureScreen(
                OnboardingAboutYouMeasureViewModel.Companion.ScreenType.WEIGHT,
                viewListener::onTipDismissed,
                viewListener::onTipClosed,
                scrollProgress,
                false
              )
            }

            UpdateProfilePage.SleepingPosition -> {
              OnboardingAboutSleepingPositionScreen(
                viewListener::onTipDismissed,
                viewListener::onTipClosed,
                scrollProgress,
                false
              )
            }

            UpdateProfilePage.NasalBlockage -> {
              OnboardingAboutNasalBlockageScreen(
                viewListener::onTipDismissed,
                viewListener::onTipClosed,
                scrollProgress,
                false
              )
            }

            UpdateProfilePage.DryMouth -> {
              OnboardingAboutDryMouthScreen(
                viewListener::onTipDismissed,
                viewListener::onTipClosed,
                scrollProgress,
                false
              )
            }

            UpdateProfilePage.Tiredness -> {
              OnboardingAboutTirednessScreen(
                viewListener::onTipDismissed,
                viewListener::onTipClosed,
                scrollProgress,
                false
              )
            }
          }
        }
        // Declared after AnimatedContent, so it draws above the pages; debugVisible sets its icon
        // alpha while taps still reach onOverlayShown.
        SkipButton(viewListener::onOverlayShown, uiState.debugVisible)
      }
    }
  }
}
