/*
 * Draws a measurement page whose view model is keyed by the screen type's name, so the height and
 * weight pages each get their own instance. An effect forwards the view model's GoToNext and Skip
 * events to the caller's callbacks, and another pushes the analytics flag in. The title, subtitle,
 * error text and the field enable flags all come from the view model's uiState. The subtype of the
 * current answer decides which fields are drawn. Every edit sends a copy of that answer, with only
 * the edited field replaced, back to onQuestionnaireAnswered.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.lanvolio.app.R
import app.ui.onboarding.OnboardingDefaults
import app.widget.MeasureTextInput
import com.lanvolio.app.ui.questionnaire.Questionnaire.MeasureAnswer
import com.lanvolio.app.ui.questionnaire.Questionnaire.WeightAnswer
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The height or weight page of the about-you section: one field per unit (feet and inches for
 * imperial height) and the metric/imperial switch. The view model's onSkipClick stores the answer
 * and goes on; its onNextClick clears it and skips.
 */
@Composable
fun OnboardingAboutYouMeasureScreen(
    screenType: OnboardingAboutYouMeasureViewModel.Companion.ScreenType,
    onContinueClick: () -> Unit,
    onSkipClick: () -> Unit,
    pageOffset: Float = 0f,
    analyticsEnabled: Boolean = true,
    viewModel: OnboardingAboutYouMeasureViewModel = koinViewModel(key = screenType.name) { parametersOf(screenType) },
) {
    // Keyed only on the two callbacks, so the loop restarts when the caller passes new lambdas and
    // otherwise reads events for as long as the page is composed.
    LaunchedEffect(onContinueClick, onSkipClick) {
        for (event in viewModel.events) {
            when (event) {
                OnboardingDetailsEvent.GoToNext -> onContinueClick()
                OnboardingDetailsEvent.Skip -> onSkipClick()
            }
        }
    }
    // Sent again whenever the flag changes, so the view model always holds the current value.
    LaunchedEffect(analyticsEnabled) {
        viewModel.setAnalyticsEnabled(analyticsEnabled)
    }
    val state = viewModel.uiState
    // heightValue and weightValue are string resource ids that supply the title and subtitle.
    OnboardingDefaults.OnboardingScaffold(
        pageOffset = pageOffset,
        title = stringResource(state.heightValue),
        subtitle = stringResource(state.weightValue),
        buttonText = stringResource(R.string.onboarding_continue),
        onNextClick = viewModel::onSkipClick,
        footer = {
            with(OnboardingDefaults) {
                SkipButton(onClick = viewModel::onNextClick, text = stringResource(R.string.onboarding_skip))
            }
        },
    ) {
        // An answer of any other type falls through to the empty else branch and draws no field.
        val answer = state.currentQuestion
        // A null selectedValue becomes an empty string; otherwise it is resolved as a string
        // resource and passed as hint3.
        val error = state.selectedValue?.let { stringResource(it) }.orEmpty()
        // The smart cast lets each branch copy its own subtype: with feet "5" and inches "11",
        // typing "6" in the first field sends feet "6" and inches "11". Only imperial height uses
        // a second field, which is enabled by showWeightDialog.
        when (answer) {
            is MeasureAnswer.Imperial -> MeasureTextInput(
                value1 = answer.feet,
                hint1 = stringResource(R.string.height_feet_label),
                onValueChange1 = { viewModel.onQuestionnaireAnswered(answer.copy(feet = it)) },
                onMeasureChange = viewModel::onMeasureSystemChanged,
                modifier = Modifier.fillMaxWidth(),
                system = state.measureSystem,
                value2 = answer.inches,
                hint2 = stringResource(R.string.height_inches_label),
                onValueChange2 = { viewModel.onQuestionnaireAnswered(answer.copy(inches = it)) },
                hint3 = error,
                enabled1 = state.showHeightDialog,
                enabled2 = state.showWeightDialog,
            )
            is MeasureAnswer.Metric -> MeasureTextInput(
                value1 = answer.cm,
                hint1 = stringResource(R.string.height_cm_label),
                onValueChange1 = { viewModel.onQuestionnaireAnswered(answer.copy(cm = it)) },
                onMeasureChange = viewModel::onMeasureSystemChanged,
                modifier = Modifier.fillMaxWidth(),
                system = state.measureSystem,
                hint3 = error,
                enabled1 = state.showHeightDialog,
            )
            is WeightAnswer.Imperial -> MeasureTextInput(
                value1 = answer.pounds,
                hint1 = stringResource(R.string.weight_lbs_label),
                onValueChange1 = { viewModel.onQuestionnaireAnswered(answer.copy(pounds = it)) },
                onMeasureChange = viewModel::onMeasureSystemChanged,
                modifier = Modifier.fillMaxWidth(),
                system = state.measureSystem,
                hint3 = error,
                enabled1 = state.showHeightDialog,
            )
            is WeightAnswer.Metric -> MeasureTextInput(
                value1 = answer.kg,
                hint1 = stringResource(R.string.weight_kg_label),
                onValueChange1 = { viewModel.onQuestionnaireAnswered(answer.copy(kg = it)) },
                onMeasureChange = viewModel::onMeasureSystemChanged,
                modifier = Modifier.fillMaxWidth(),
                system = state.measureSystem,
                hint3 = error,
                enabled1 = state.showHeightDialog,
            )
            else -> Unit
        }
    }
}
