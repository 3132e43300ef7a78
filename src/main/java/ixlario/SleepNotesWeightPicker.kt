/*
 * Shows the profile weight picker inside AppTheme for a loaded sleep notes state and turns its
 * callbacks into editor actions. The state's weight and weightEnabled fill the picker. A change
 * sends WeightChanged with the new weight and the tracking flag, and a dismissal sends
 * WeightDismissed.
 */
package ixlario

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme4.AppTheme
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.config.profile.picker.ProfileWeightPicker
import app.cyvorix.actions.SleepNotesEditorAction
import resources.R as Res

@Composable
fun SleepNotesWeightPicker(
    uiState: SleepNotesState.Loaded,
    onAction: (SleepNotesEditorAction) -> Unit,
) = AppTheme { WeightPickerContent(uiState, onAction) }

@Composable
private fun WeightPickerContent(
    uiState: SleepNotesState.Loaded,
    onAction: (SleepNotesEditorAction) -> Unit,
) = with(uiState) {
    // showWeightTracking and hideGoogleFitSync are fixed here. Only the weight and the tracking
    // button's enabled flag come from uiState.
    ProfileWeightPicker(
        onWeightChange = { weight, enabled -> emitWeightChange(onAction, weight, enabled) },
        onDismiss = { dispatchPickerClosed(onAction) },
        showWeightTracking = true,
        weight = weight,
        isTrackingWeightButtonEnabled = weightEnabled,
        hideGoogleFitSync = true,
        subtitle = stringResource(Res.string.influences_feel_some_metrics_subtitle_weight),
    )
}

/**
 * The weight may be null, and it is passed on unchanged together with enabled. No check happens
 * here.
 */
private fun emitWeightChange(
    onAction: (SleepNotesEditorAction) -> Unit,
    weight: Weight?,
    enabled: Boolean,
) = onAction(SleepNotesEditorAction.WeightChanged(weight, enabled))

/**
 * WeightDismissed carries no weight, so any value still open in the picker is not sent.
 */
private fun dispatchPickerClosed(onAction: (SleepNotesEditorAction) -> Unit) =
    onAction(SleepNotesEditorAction.WeightDismissed)
