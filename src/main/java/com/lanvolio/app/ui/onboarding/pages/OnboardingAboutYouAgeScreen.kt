/*
 * Renders an onboarding page with a numeric input field, a continue button and a footer button.
 * The first overload gets its view model from Koin, forwards the view model's navigation actions
 * to the caller's callbacks, passes the analytics flag on, and then draws the second overload. The
 * second overload only turns fields of the form state into UI: reminderToggle enables continue,
 * permissionGranted shows the label and marks the field as an error, and secondTime optionally
 * supplies a suffix. Edits and button taps go back through the listener, and the screen keeps no
 * state of its own.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import buttons.PrimaryButton
import buttons.primaryButtonColors
import app.ui.onboarding.OnboardingDefaults
import org.koin.androidx.compose.koinViewModel
import app.ui.questionnaire.QuestionnaireDefaults
import app.resources4.StringRes
import theme.LocalAppColors
import theme.LocalAppDimensions
import theme.LocalAppTypography

@Composable
fun OnboardingAboutYouAgeScreen(
    onContinueClick: () -> Unit,
    onSkipClick: () -> Unit,
    contentOffset: Float = 0f,
    analyticsEnabled: Boolean = true,
    viewModel: ThaiYearViewModel = koinViewModel()
) {
    // Keyed on both callbacks, so if the caller passes new lambdas the loop restarts and later
    // actions reach the current callbacks instead of ones captured earlier.
    LaunchedEffect(onContinueClick, onSkipClick) {
        for (action in viewModel.events) {
            when (action) {
                OnboardingAction.GoToNext -> onContinueClick()
                OnboardingAction.Skip -> onSkipClick()
            }
        }
    }

    // Runs at first composition and again whenever the flag changes, so the view model always
    // holds the value currently passed in.
    LaunchedEffect(analyticsEnabled) {
        viewModel.setAnalyticsEnabled(analyticsEnabled)
    }

    // The view model also acts as the listener, so every callback of the second overload is
    // handled by it.
    OnboardingAboutYouAgeScreen(
        uiState = viewModel.yearState,
        eventHandler = viewModel as OnboardingYearListener,
        contentOffset = contentOffset
    )
}

/**
 * Takes state and listener as parameters, so it can be composed without Koin or a real view model.
 */
@Composable
fun OnboardingAboutYouAgeScreen(
    uiState: OnboardingFormState, eventHandler: OnboardingYearListener, contentOffset: Float = 0f
) {
    // Passing null for the back action gives the scaffold nothing to call on back for this page.
    OnboardingDefaults.OnboardingScaffold(
        title = stringResource(StringRes.age_prompt),
        pageOffset = contentOffset,
        onBackClick = null,
        nextButton = {
            PrimaryButton(
                enabled = uiState.reminderToggle,
                onClick = eventHandler::onNextClick,
                text = stringResource(StringRes.onboarding_continue),
                textStyle = LocalAppTypography.current.buttonText,
                textAlign = TextAlign.Center,
                colors = primaryButtonColors(
                    disabledContainerColor = LocalAppColors.current.buttonDisabledContainer
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .widthIn(min = QuestionnaireDefaults.ButtonWidth)
            )
        },
        footer = {
            with(OnboardingDefaults) {
                SkipButton(
                    text = stringResource(StringRes.permission_skip),
                    onClick = eventHandler::onBackClick
                )
            }
        },
        content = {
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = LocalAppDimensions.current.screenHorizontalPadding
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This weight and the one below share the spare height equally, which centres the
                // input block vertically and pushes the footer text to the bottom.
                Spacer(modifier = Modifier.weight(1f))

                // Intrinsic minimum width shrinks this column to what its widest child needs, and
                // the field's fillMaxWidth then spans that width, so the start-aligned label lines
                // up with the field's left edge.
                Column(
                    modifier = Modifier
                        .width(IntrinsicSize.Min)
                        .align(Alignment.CenterHorizontally),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A blank keeps the line's height when no message is shown
                    val label =
                        if (uiState.permissionGranted) stringResource(StringRes.family_years_old_label) else " "
                    Text(
                        text = label,
                        style = LocalAppTypography.current.labelText,
                        color = LocalAppColors.current.labelText
                    )
                    // Sits between the label and the field, and is present whether or not the
                    // label has text, so the field stays in the same place either way.
                    Spacer(
                        modifier = Modifier.height(LocalAppDimensions.current.itemSpacing)
                    )

                    // Every raw edit goes to onYearSelected, and the field shows only
                    // uiState.enteredText, so input appears only once the listener writes it back
                    // into state; the number keyboard is a hint and does not filter pasted text.
                    OutlinedTextField(
                        value = uiState.enteredText,
                        onValueChange = eventHandler::onYearSelected,
                        isError = uiState.permissionGranted,
                        textStyle = LocalAppTypography.current.inputText.copy(textAlign = TextAlign.Center),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        shape = RoundedCornerShape(LocalAppDimensions.current.cornerRadius),
                        colors = LocalAppColors.current.OutlineTextField,
                        modifier = Modifier
                            .widthIn(min = QuestionnaireDefaults.ButtonWidth)
                            .fillMaxWidth(),
                        singleLine = true,
                        suffix = {
                            val suffixRes = uiState.secondTime
                            if (suffixRes != null) {
                                // secondTime is a string resource id resolved here, and a null
                                // value leaves the field without a suffix.
                                SuffixText(
                                    text = stringResource(suffixRes)
                                )
                            }
                        }
                    )
                }

                Spacer(modifier = Modifier.weight(1f))

                // Placed after the lower weighted spacer, so it always sits at the bottom of the
                // content area.
                OnboardingDefaults.FooterText(
                    text = stringResource(StringRes.privacy_promise),
                    modifier = Modifier.padding(LocalAppDimensions.current.textPadding)
                )
            }
        })
}

@Composable
private fun SuffixText(text: String) {
    // Applies the app's suffix text style and colour, centred, for the field's unit text.
    Text(
        text = text,
        style = LocalAppTypography.current.suffixText,
        textAlign = TextAlign.Center,
        color = LocalAppColors.current.suffixText
    )
}
