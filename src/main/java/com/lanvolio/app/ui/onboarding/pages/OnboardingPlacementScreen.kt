/*
 * Shows the placement onboarding page and runs the microphone permission request. The stateful
 * overload gets its view model from Koin and registers a launcher for RECORD_AUDIO that reports
 * the answer back to the view model. The stateless overload draws the scaffold and forwards the
 * button press to the event handler. Events from the view model then decide whether to open the
 * system dialog or move on.
 */
package com.lanvolio.app.ui.onboarding.pages

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import app.ui.onboarding.OnboardingDefaults
import org.koin.androidx.compose.koinViewModel
import app.resources4.StringRes

@Composable
fun OnboardingPlacementScreen(eventHandler: OnboardingPlacementEventHandler, contentPadding: Float = 0f) {
  val title = stringResource(StringRes.onboardingPlacementTitle)
  val buttonText = stringResource(StringRes.onboardingPlacementButton)
  val subtitle = stringResource(StringRes.onboardingPlacementSubtitle)

  OnboardingDefaults.OnboardingScaffold(
      title = title,
      subtitle = subtitle,
      buttonText = buttonText,
      onNextClick = { eventHandler.onMicPermissionClicked() },
      pageOffset = contentPadding,
      content = { OnboardingPlacementComposables.contentLambda.invoke(this) }
  )
}

@Composable
fun OnboardingPlacementScreen(
    onGrantPermission: () -> Unit,
    contentPadding: Float = 0f,
    viewModel: OnboardingPlacementViewModel = koinViewModel()
) {
  val microphonePermissionLauncher = rememberLauncherForActivityResult(
      contract = ActivityResultContracts.RequestPermission(),
      onResult = { granted -> viewModel.onPermissionResult(granted) })

  // Keyed on the channel, the callback and the launcher, so the loop restarts when any of them
  // changes. It keeps reading events until the effect is cancelled.
  LaunchedEffect(viewModel.permissionEvents, onGrantPermission, microphonePermissionLauncher) {
    for (event in viewModel.permissionEvents) {
      when (event) {
        OnboardingMicPermissionEvent.GoToNext -> onGrantPermission()
        // The user's answer comes back through the launcher's onResult, which leads the view model
        // to send GoToNext.
        OnboardingMicPermissionEvent.ShowSystemMicPermission ->
                microphonePermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
      }
    }
  }

  OnboardingPlacementScreen(eventHandler = viewModel, contentPadding = contentPadding)
}
