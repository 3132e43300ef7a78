package com.lanvolio.app.ui.onboarding.pages

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import app.resources4.StringRes
import app.ui.onboarding.OnboardingDefaults
import org.koin.androidx.compose.koinViewModel

/**
 * The onboarding page that asks for a sleep reminder. Its view model asks for the notification permission, saves and
 * schedules the previewed reminder when allowed, and tells the page to go on (with the reminder) or skip.
 */
@Composable
fun OnboardingReminderPage(
    onAllowClick: () -> Unit,
    onSkipClick: () -> Unit,
    pageOffset: Float,
    viewModel: OnboardingReminderViewModel = koinViewModel(),
) {
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission(), viewModel::onPermissionResult)
    LaunchedEffect(viewModel, onAllowClick, onSkipClick) {
        for (event in viewModel.events) {
            when (event) {
                OnboardingNotificationEvent.GoToNext -> onAllowClick()
                OnboardingNotificationEvent.Skip -> onSkipClick()
                OnboardingNotificationEvent.ShowSystemNotificationPermission ->
                    permission.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }
    OnboardingDefaults.OnboardingScaffold(
        pageOffset = pageOffset,
        title = stringResource(StringRes.onboardingReminderHeading),
        subtitle = stringResource(StringRes.onboardingReminderBody),
        buttonText = stringResource(StringRes.onboardingReminderPrimaryButton),
        // The view model's onSkip asks to set the reminder, its onFinish to leave it for later.
        onNextClick = viewModel::onSkip,
        footer = {
            with(OnboardingDefaults) {
                SkipButton(onClick = viewModel::onFinish, text = stringResource(StringRes.onboardingReminderSecondaryButton))
            }
        },
        content = {},
    )
}
