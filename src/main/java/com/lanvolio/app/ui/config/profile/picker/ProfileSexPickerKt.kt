/*
 * Shows a bottom sheet with two gender buttons, backed by a view model that Koin provides. The
 * outer composable seeds the view model from the gender argument and passes its events on to the
 * caller's callbacks. The inner composable only renders the state and sends clicks to
 * GenderPickerCallbacks, so the selection logic lives in the view model.
 */
package com.lanvolio.app.ui.config.profile.picker

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.lanvolio.app.service.setting.Gender
import app.ui.onboarding.OnboardingDefaults
import org.koin.compose.viewmodel.koinViewModel
import app.resources4.StringRes
import theme.colorsLocal

@Composable
fun ProfileSexPicker(
    onUpdate: (Gender?) -> Unit,
    onDismiss: () -> Unit,
    gender: Gender? = null,
    viewModel: ProfileSexPickerViewModel = koinViewModel()
) {
    // Reruns when gender changes, resetting the baseline and selection; this also disables save,
    // as isVisible needs a pick unlike the baseline.
    LaunchedEffect(gender) {
        viewModel.updateSex(gender)
    }

    // Forwards the view model's events to the caller's callbacks.
    LaunchedEffect(viewModel, onUpdate, onDismiss) {
        // The loop runs in the effect's coroutine, so it ends when the composable leaves
        // composition or when a key changes and the effect restarts.
        for (event in viewModel.events) {
            when (event) {
                ProfileSexPickerEvent.Dismissed -> onDismiss()
                is ProfileSexPickerEvent.UpdateValue -> onUpdate(event.sex)
            }
        }
    }

    // The view model serves as both the state holder and the callbacks, since it implements
    // GenderPickerCallbacks.
    ProfileSexPicker(viewModel.state, viewModel)
}

/**
 * Renders uiState without holding state of its own, so any GenderPickerCallbacks implementation
 * can drive it.
 */
@Composable
fun ProfileSexPicker(uiState: ProfileSexPickerState, eventHandler: GenderPickerCallbacks) {
    // Save is enabled only after a non-null pick that differs from the value passed in.
    ProfileScreenPickerDefaults.ProfileBottomSheet(
        stringResource(StringRes.sexPickerTitle),
        eventHandler::onConfirm,
        eventHandler::onClear,
        eventHandler::onDismiss,
        saveEnabled = uiState.isVisible,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A button shows as selected when state.sex matches its value; weight(1f) on both
            // buttons splits the row evenly around the spacer.
            OnboardingDefaults.GenderButton(
                Gender.MALE,
                uiState.sex == Gender.MALE,
                { eventHandler.onGenderSelected(Gender.MALE) },
                modifier = Modifier.weight(1f)
            )

            Spacer(
                modifier = Modifier
                    .width(colorsLocal.current.spacing)
            )

            OnboardingDefaults.GenderButton(
                Gender.FEMALE,
                uiState.sex == Gender.FEMALE,
                { eventHandler.onGenderSelected(Gender.FEMALE) },
                modifier = Modifier.weight(1f)
            )
        }
    }
}
