/*
 * Draws the onboarding question about what brings the user: a scaffold with a title, a list of
 * toggleable motivation rows, a next button and a skip footer. The stateless overload reads rows
 * from OnboardingWhatBringsYouUiState and reports taps and button presses to
 * OnboardingMotivationCallbacks. The stateful overload gets AboutYouViewModel from Koin and passes
 * it as the callback handler, with its selectionState as the state. It also relays the view
 * model's navigation events to the caller's continue and skip lambdas.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.onboarding.OnboardingDefaults.OnboardingScaffold
import app.ui.onboarding.OnboardingDefaults.OnboardingSelectionButton
import app.ui.onboarding.OnboardingDefaults.SkipButton
import app.util.toAlpha
import app.theme4.AppTheme
import org.koin.androidx.compose.koinViewModel
import resources.R
import theme.LocalColors
import theme.LocalDimensions
import theme.LocalTypography
import components.WeightSpacer as FlexibleSpacer

/**
 * Holds no state of its own: which rows show a tick comes only from uiState, and a tap only calls
 * the handler, so a row changes only when the handler updates the motivations list.
 */
@Composable
public fun OnboardingWhatBringsYouQuestionScreen(
  uiState: OnboardingWhatBringsYouUiState,
  eventHandler: OnboardingMotivationCallbacks,
  maxContentHeight: Dp = 0.dp
) {
  // pageOffset takes the raw dp number as a Float, so the default 0.dp passes 0f.
  OnboardingScaffold(
    title = stringResource(R.string.onboarding_what_brings_you_title),
    subtitle = stringResource(R.string.onboarding_what_brings_you_subtitle),
    buttonText = stringResource(R.string.onboarding_what_brings_you_next),
    onNextClick = { eventHandler.onContinue() },
    pageOffset = maxContentHeight.value,
    footer = {
      SkipButton(text = stringResource(R.string.onboarding_skip), onClick = { eventHandler.onSkip() })
    },
    content = {
      Column(modifier = Modifier.padding(horizontal = LocalDimensions.current.screenPadding)) {
        // The same spacer follows the rows, so whatever space it adds appears both above and below
        // the list.
        FlexibleSpacer()
        // Each pair is split into its motivation and its selected flag, and gives one button and
        // one spacer. An empty list draws only the two outer spacers. The tap sends the negated
        // flag, so the handler receives the wanted new state: tapping a selected row sends false.
        uiState.motivations.forEach { (motivation, isSelected) ->
          OnboardingSelectionButton(
            isSelected,
            { eventHandler.onMotivationSelected(motivation, !isSelected) },
            Modifier.fillMaxWidth().heightIn(min = OnboardingSelectionDefaults.MinHeight),
            true
          ) {
            // Each side gets a total inset of HorizontalPadding + TickSize + contentPadding. The
            // tick takes HorizontalPadding plus TickSize from the end, so the text stops
            // contentPadding short of it. The start side is padded the same way, so centred text
            // stays centred in the row.
            Text(
              text = stringResource(motivation.text),
              modifier = Modifier
                .fillMaxWidth()
                .padding(
                  horizontal = OnboardingSelectionDefaults.HorizontalPadding,
                  vertical = LocalDimensions.current.contentPadding
                )
                // Keeps the text clear of the tick icon on both sides.
                .padding(horizontal = OnboardingSelectionDefaults.TickSize + LocalDimensions.current.contentPadding)
                .align(Alignment.Center),
              textAlign = TextAlign.Center,
              style = LocalTypography.current.body
            )
            // animateFloatAsState eases toward each new target when isSelected flips, so the tick
            // fades instead of switching at once.
            val tickAlpha by animateFloatAsState(targetValue = isSelected.toAlpha(disabledAlpha = 0f), label = "Tick visibility")
            // Visibility changes only through alpha, so the icon keeps its place in the layout and
            // the text does not shift when a row is toggled.
            Icon(
              painter = painterResource(R.drawable.ic_tick),
              contentDescription = null,
              modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = OnboardingSelectionDefaults.HorizontalPadding)
                .size(OnboardingSelectionDefaults.TickSize)
                .alpha(tickAlpha),
              tint = LocalColors.current.primary
            )
          }
          // Added after every row, the last one included, so the final row also has itemSpacing
          // below it before the closing spacer.
          Spacer(Modifier.height(LocalDimensions.current.itemSpacing))
        }
        FlexibleSpacer()
      }
    }
  )
}

@Composable
public fun OnboardingWhatBringsYouQuestionScreen(
  onContinueClick: () -> Unit,
  onSkipClick: () -> Unit,
  maxContentHeight: Dp = 0.dp,
  viewModel: AboutYouViewModel = koinViewModel()
) {
  // Forwards the view model's navigation events to the caller.
  LaunchedEffect(viewModel.navigationEvents, onContinueClick, onSkipClick) {
    // The loop runs in the effect's coroutine. Because the lambdas are effect keys, passing new
    // lambda instances cancels it and starts a new loop.
    for (event in viewModel.navigationEvents) {
      when (event) {
        // Only GoToNext and Skip are matched; any other action is ignored here.
        OnboardingAction.GoToNext -> onContinueClick()
        OnboardingAction.Skip -> onSkipClick()
      }
    }
  }
  OnboardingWhatBringsYouQuestionScreen(
    uiState = viewModel.selectionState,
    eventHandler = viewModel,
    maxContentHeight = maxContentHeight
  )
}

/** Sizes of the motivation rows, taken from the theme's sizes. */
internal object OnboardingSelectionDefaults {
  /**
   * Read once from AppTheme.Sizes, when the object is first used.
   */
  val MinHeight = AppTheme.Sizes.buttonMinHeight
  val HorizontalPadding = AppTheme.Sizes.horizontalPadding
  val TickSize = AppTheme.Sizes.iconSize
}
