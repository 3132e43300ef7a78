/*
 * Shows the gender question of onboarding in two layers. The outer composable gets its view model
 * from Koin, passes the view model's events to the navigation callbacks and switches analytics on
 * or off with visibility. It then hands the state, and the view model as listener, to the inner
 * composable. The inner one only draws: it fills the shared scaffold with two equal-width gender
 * buttons, a footer text and a skip button, and sends every click to the listener.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.lanvolio.app.R
import com.lanvolio.app.service.setting.Gender
import app.ui.onboarding.OnboardingDefaults
import org.koin.androidx.compose.koinViewModel
import resources.Res
import theme.spacingLocal

@Composable
internal fun OnboardingAboutYouGenderScreen(
    onContinueClick: () -> Unit,
    onSkipClick: () -> Unit,
    topPadding: Float = 0f,
    isVisible: Boolean = true,
    viewModel: OnboardingAboutYouGenderViewModel = koinViewModel()
) {
    // Forward one-off view model events to the navigation callbacks
    LaunchedEffect(onContinueClick, onSkipClick) {
        // Reads events for as long as this effect lives; the effect restarts when either callback
        // changes, so later events go to the current lambdas.
        for (event in viewModel.events) {
            when (event) {
                ScreenEvent.GoToNext -> onContinueClick()
                ScreenEvent.Skip -> onSkipClick()
            }
        }
    }
    // Runs on first composition and again on each change of isVisible, so analytics follow whether
    // this page is shown.
    LaunchedEffect(isVisible) {
        viewModel.setAnalyticsEnabled(isVisible)
    }
    // The view model serves as the listener, so the inner composable draws only from uiState and
    // reports clicks back.
    OnboardingAboutYouGenderScreen(viewModel.getGenderState(), viewModel, topPadding)
}

@Composable
internal fun OnboardingAboutYouGenderScreen(
    uiState: OnboardingAboutYouUiState,
    eventHandler: OnboardingAboutYouListener,
    topPadding: Float = 0f
) {
    OnboardingDefaults.OnboardingScaffold(
        pageOffset = topPadding,
        title = stringResource(Res.string.onboarding_about_you_welcome_text),
        buttonText = stringResource(Res.string.next_question),
        onNextClick = eventHandler::onContinueClick,
        footer = {
            with(OnboardingDefaults) { SkipButton(
                onClick = eventHandler::onSkipClick,
                text = stringResource(R.string.onboarding_skip)
            ) }
        },
        content = {
            Column(
                modifier = Modifier.padding(horizontal = spacingLocal.current.screenPadding)
            ) {
                // Together with the weighted spacer below, this splits the free height equally,
                // which keeps the buttons centred in the space left over.
                Spacer(modifier = Modifier.weight(1f))

                Row(
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                ) {
                    // Selection comes only from uiState.gender, which starts null, so neither
                    // button is highlighted at first; a click shows only once the listener updates
                    // that state.
                    OnboardingDefaults.GenderButton(
                        gender = Gender.MALE,
                        selected = uiState.gender == Gender.MALE,
                        onClick = { eventHandler.onGenderSelected(Gender.MALE) },
                        modifier = Modifier.weight(1f),
                    )

                    Spacer(modifier = Modifier.width(spacingLocal.current.medium))

                    OnboardingDefaults.GenderButton(
                        gender = Gender.FEMALE,
                        selected = uiState.gender == Gender.FEMALE,
                        onClick = { eventHandler.onGenderSelected(Gender.FEMALE) },
                        modifier = Modifier.weight(1f),
                    )
                }

                Spacer(modifier = Modifier.height(spacingLocal.current.large))

                Spacer(modifier = Modifier.weight(1f))

                OnboardingDefaults.FooterText(
                    text = "${stringResource(Res.string.onboarding_about_you_gender_footer)} ${stringResource(Res.string.about_you_gender_scenically_thrown_name)}",
                    modifier = Modifier.fillMaxWidth()
                )

                Spacer(modifier = Modifier.height(spacingLocal.current.large))
            }
        }
    )
}
