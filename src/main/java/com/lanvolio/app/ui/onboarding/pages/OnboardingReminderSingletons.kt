/*
 * Keeps the reminder onboarding screen's composable lambdas in an object, so each is built once
 * and can be passed on without being re-created on recomposition. The screen lambda gets its view
 * model from Koin and hands both its UI state and the model itself to OnboardingReminderScreen.
 * The other lambdas draw the heading, the body and two button labels from string resources, styled
 * with the theme's typography.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringRes
import org.koin.androidx.compose.koinViewModel
import theme.getTypographyLocal

/**
 * Lambda singletons for the reminder screen.
 */
internal object OnboardingReminderSingletons {

    val headingTextLambda: @Composable () -> Unit = { headingTextContent() }

    /**
     * The RowScope parameter fits a button's content slot, and the label does not use it.
     */
    val primaryButtonLabelLambda: @Composable (RowScope) -> Unit = { primaryButtonLabelContent(it) }

    val secondaryButtonLabelLambda: @Composable (RowScope) -> Unit = { secondaryButtonLabelContent(it) }

    val bodyTextLambda: @Composable () -> Unit = { bodyTextContent() }

    val reminderScreenLambda: @Composable () -> Unit = { reminderScreenContent() }

    @Composable
    private fun reminderScreenContent() {
        // The screen shows the view model's state, which outlives recomposition, and the view
        // model takes its events.
        val viewModel = koinViewModel<OnboardingReminderViewModel>()
        OnboardingReminderScreen(viewModel.uiState, viewModel)
    }

    @Composable
    private fun headingTextContent() =
        Text(
            text = stringResource(StringRes.onboardingReminderHeading),
            style = getTypographyLocal().current.headingStyle(),
        )

    @Composable
    private fun primaryButtonLabelContent(scope: RowScope) =
        Text(
            text = stringResource(StringRes.onboardingReminderPrimaryButton),
            style = getTypographyLocal().current.bodyStyle(),
        )

    @Composable
    private fun secondaryButtonLabelContent(scope: RowScope) =
        Text(
            text = stringResource(StringRes.onboardingReminderSecondaryButton),
            style = getTypographyLocal().current.bodyStyle(),
        )

    /**
     * The body and both button labels share bodyStyle, and only the heading uses headingStyle.
     */
    @Composable
    private fun bodyTextContent() =
        Text(
            text = stringResource(StringRes.onboardingReminderBody),
            style = getTypographyLocal().current.bodyStyle(),
        )
}
