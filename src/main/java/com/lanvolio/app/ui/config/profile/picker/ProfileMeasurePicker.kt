/*
 * Shows bottom-sheet pickers for a profile's weight and height. Each picker gets a
 * ProfileMeasurePickerViewModel from Koin under its own key. Each wrapper composable uses one
 * keyed LaunchedEffect to push the caller's current value into the view model. A second effect
 * loops over the view model's events and forwards them: dismissals and value changes go to the
 * caller's callbacks, and Google Fit permission requests go to an activity-result launcher. The
 * shared ProfileMeasurePicker draws the sheet from MeasurePickerState and sends every user action
 * back through ProfileScreenPickerCallbacks. Java screens reach the weight picker through a
 * ComposeView extension gated by a MutableState flag.
 */
package com.lanvolio.app.ui.config.profile.picker

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.widget.MeasureSystem
import app.widget.Dialog
import app.widget.MeasureTextInput
import googlefit.GoogleFitSync
import org.koin.androidx.compose.koinViewModel
import androidx.compose.runtime.MutableState
import resources.R
import app.settings.SettingsDefaults
import app.theme4.AppTheme

/**
 * Weight variant. The Koin key "Weight" gives it a view model instance separate from the height
 * picker's "Length" instance. onWeightChange receives a possibly null weight plus the tracking
 * flag.
 */
@Composable
fun ProfileWeightPicker(
    onWeightChange: (Weight?, Boolean) -> Unit, onDismiss: () -> Unit, hideGoogleFitSync: Boolean = false,
    hideDelete: Boolean = false, weight: Weight? = null, isTrackingWeightButtonEnabled: Boolean = false,
    showWeightTracking: Boolean = true, title: String = stringResource(R.string.weight_picker_title),
    subtitle: String = stringResource(R.string.weight_picker_subtitle),
    viewModel: ProfileMeasurePickerViewModel = koinViewModel(key = "Weight"),
) {

    val context = LocalContext.current
    // Only RESULT_OK counts as a grant; a cancelled sign-in or any other result code reports
    // granted = false to the view model.
    val permissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            viewModel.onFitAuthorizationChanged(granted = result.resultCode == Activity.RESULT_OK)
        }

    // Restarts when either the weight or the tracking flag changes, so the view model is re-seeded
    // even when only the flag flips.
    LaunchedEffect(key1 = weight, key2 = isTrackingWeightButtonEnabled) {
        viewModel.saveWeight(weight, isTrackingWeightButtonEnabled)
    }

    // Keyed on the callbacks and launcher, so passing new lambdas restarts the loop with them. The
    // loop runs until this effect leaves composition or events ends.
    LaunchedEffect(viewModel, permissionLauncher, onDismiss, onWeightChange) {
        for (event in viewModel.events) {
            when (event) {
                ProfileMeasurementPickerEvent.Dismissed -> onDismiss()
                ProfileMeasurementPickerEvent.RequestGoogleFitPermission -> {
                    // The sign-in intent is built from the current context. Its outcome returns
                    // through permissionLauncher's result handler above, not here.
                    permissionLauncher.launch(GoogleFitSync.createSignInIntent(context))
                }

                is ProfileMeasurementPickerEvent.WeightChanged -> onWeightChange(event.weight, event.trackingEnabled)
                is ProfileMeasurementPickerEvent.LengthChanged -> Unit
            }
        }
    }

    // The sheet sees the view model only through the callbacks interface, so it stays a stateless
    // renderer of viewModel.state.
    ProfileMeasurePicker(
        title = title,
        uiState = viewModel.state,
        eventHandler = viewModel as ProfileScreenPickerCallbacks,
        subtitle = subtitle,
        hideGoogleFitSync = hideGoogleFitSync,
        hideDelete = hideDelete,
        showWeightTracking = showWeightTracking,
    )
}

/** The weight picker's content for Java screens, under the name they call. */
fun ComposeView.setProfileWeightPickerContent(
    visibleState: MutableState<Boolean>, onWeightChange: (Weight?, Boolean) -> Unit, onDismiss: () -> Unit,
    weight: Weight?, weightTrackingEnabled: Boolean,
) = profileWeightPickerJavaLegacySupport(visibleState, onWeightChange, onDismiss, weight, weightTrackingEnabled)

/**
 * Sets the content once. Reading visibleState.value inside composition subscribes to it, so
 * flipping the flag adds or removes the whole picker, including its effects. The delete action is
 * hidden here, and the Google Fit and tracking footers keep their defaults.
 */
fun ComposeView.profileWeightPickerJavaLegacySupport(
    visibleState: MutableState<Boolean>, onWeightChange: (Weight?, Boolean) -> Unit, onDismiss: () -> Unit,
    weight: Weight?, weightTrackingEnabled: Boolean,
) {
    setContent {
        if (visibleState.value) {
            AppTheme {
                ProfileWeightPicker(
                    onWeightChange = onWeightChange,
                    onDismiss = onDismiss,
                    hideDelete = true,
                    weight = weight,
                    isTrackingWeightButtonEnabled = weightTrackingEnabled,
                )
            }
        }
    }
}

/**
 * Height variant. It uses the same event loop, but only LengthChanged reaches the caller and
 * WeightChanged is dropped.
 */
@Composable
fun ProfileHeightPicker(
    onUpdate: (Length?) -> Unit, onDismiss: () -> Unit,
    length: Length? = null, viewModel: ProfileMeasurePickerViewModel = koinViewModel(key = "Length"),
) {

    val context = LocalContext.current
    val permissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            viewModel.onFitAuthorizationChanged(granted = result.resultCode == Activity.RESULT_OK)
        }

    // Re-seeds the view model whenever the caller passes a different length, including null.
    LaunchedEffect(key1 = length) {
        viewModel.saveHeight(length)
    }

    // The weight picker's mirror image: onUpdate gets the length from LengthChanged, and Dismissed
    // calls onDismiss.
    LaunchedEffect(viewModel, onUpdate, onDismiss) {
        for (event in viewModel.events) {
            when (event) {
                ProfileMeasurementPickerEvent.Dismissed -> onDismiss()
                ProfileMeasurementPickerEvent.RequestGoogleFitPermission -> {
                    permissionLauncher.launch(GoogleFitSync.createSignInIntent(context))
                }

                is ProfileMeasurementPickerEvent.WeightChanged -> Unit
                is ProfileMeasurementPickerEvent.LengthChanged -> onUpdate(event.length)
            }
        }
    }

    val measureName = stringResource(R.string.height_picker_title)
    val subText = stringResource(R.string.height_picker_subtitle)
    ProfileMeasurePicker(
        title = measureName,
        uiState = viewModel.state,
        eventHandler = viewModel as ProfileScreenPickerCallbacks,
        subtitle = subText,
    )
}

/**
 * Renders the sheet purely from uiState. Every click, toggle and keystroke goes to eventHandler,
 * which updates the state this function is later recomposed with.
 */
@Composable
internal fun ProfileMeasurePicker(
    title: String, uiState: MeasurePickerState, eventHandler: ProfileScreenPickerCallbacks,
    subtitle: String? = null, hideGoogleFitSync: Boolean = false, hideDelete: Boolean = false,
    showWeightTracking: Boolean = true,
) {

    // Whether the state holds a weight decides if the tracking footer row can appear.
    val isWeight = uiState.measureState is MeasurePickerState.ProfileMeasureValue.Weight
    val isSettingsSynced = uiState.settingsSynced

    // Footer rows under the picker; null when there are none
    val footerItems = remember(isWeight, hideGoogleFitSync, isSettingsSynced, showWeightTracking) {
        // Builds the footer list, or null when it would be empty. For example, a weight picker
        // with tracking shown and sync off yields [WeightTracking]. A height picker with sync off
        // yields an empty list, so this is null and no footer section is drawn.
        listOfNotNull(
            FooterType.WeightTracking.takeIf { isWeight && showWeightTracking },
            FooterType.GoogleFit.takeIf { !hideGoogleFitSync && uiState.settingsSynced },
        ).takeIf { it.isNotEmpty() }
    }

    ProfileScreenPickerDefaults.ProfileBottomSheet(
        title = title,
        subtitle = subtitle,
        onDismiss = eventHandler::onDismiss,
        onDeleteClick = eventHandler::onDelete,
        onSaveClick = eventHandler::onSave,
        saveEnabled = uiState.submitEnabled,
        showDelete = !hideDelete,
        subtitleContent = footerItems?.let {
            {
                // Rows appear in list order, so tracking always sits above Google Fit when both
                // are present.
                SettingsDefaults.SettingsMenuSection(
                    containerColor = ProfileScreenPickerDefaults.SectionBackground,
                ) {
                    it.forEach { footerType ->
                        when (footerType) {
                            // The label shows the on or off string to match trackingEnabled. The
                            // switch hands the new checked value to onWeightTrackingToggled.
                            FooterType.WeightTracking -> SettingsDefaults.SettingsMenuItem(
                                text = stringResource(
                                    if (uiState.trackingEnabled) R.string.weight_tracking_on else R.string.weight_tracking_off
                                ),
                            ) {
                                Switch(
                                    checked = uiState.trackingEnabled,
                                    onCheckedChange = eventHandler::onWeightTrackingToggled,
                                )
                            }

                            // This row is listed only while settingsSynced is true, so whenever it
                            // is visible its switch starts checked.
                            FooterType.GoogleFit -> SettingsDefaults.SettingsMenuItem(
                                text = stringResource(R.string.google_fit_sync),
                            ) {
                                Switch(
                                    checked = uiState.settingsSynced,
                                    onCheckedChange = eventHandler::onGoogleFitToggled,
                                )
                            }
                        }
                    }
                }
            }
        },
        content = {
            if (uiState.measureSystem == MeasureSystem.Metric && uiState.measureState is MeasurePickerState.ProfileMeasureValue.Height) {
                // Metric height uses a single centimetre field, so value2 is sent as null on every
                // change.
                MeasureTextInput(
                    value1 = uiState.primaryText,
                    hint1 = stringResource(R.string.height_cm_label),
                    system = uiState.measureSystem,
                    onMeasureChange = eventHandler::onMeasureSystemChanged,
                    hint3 = if (uiState.hasError) stringResource(R.string.height_error) else "",
                    enabled1 = uiState.primaryInvalid,
                    enabled2 = uiState.secondaryInvalid,
                    onValueChange1 = { value -> eventHandler.onPickerValueChanged(value1 = value, value2 = null) },
                )
            } else if (uiState.measureSystem == MeasureSystem.Imperial && uiState.measureState is MeasurePickerState.ProfileMeasureValue.Height) {
                // Imperial height splits into feet and inches. Each edit sends both texts, taking
                // the untouched field from the current state, so the view model always receives a
                // complete pair.
                MeasureTextInput(
                    value1 = uiState.primaryText,
                    hint1 = stringResource(R.string.height_feet_label),
                    value2 = uiState.secondaryText,
                    hint2 = stringResource(R.string.height_inches_label),
                    system = uiState.measureSystem,
                    onMeasureChange = eventHandler::onMeasureSystemChanged,
                    hint3 = if (uiState.hasError) stringResource(R.string.height_error) else "",
                    enabled1 = uiState.primaryInvalid,
                    enabled2 = uiState.secondaryInvalid,
                    onValueChange1 = { value ->
                        eventHandler.onPickerValueChanged(value1 = value, value2 = uiState.secondaryText)
                    },
                    onValueChange2 = { value ->
                        eventHandler.onPickerValueChanged(value1 = uiState.primaryText, value2 = value)
                    },
                )
            } else if (uiState.measureSystem == MeasureSystem.Metric && uiState.measureState is MeasurePickerState.ProfileMeasureValue.Weight) {
                // Metric weight uses a single kilogram field with the weight error hint.
                MeasureTextInput(
                    value1 = uiState.primaryText,
                    hint1 = stringResource(R.string.weight_kg_label),
                    system = uiState.measureSystem,
                    onMeasureChange = eventHandler::onMeasureSystemChanged,
                    hint3 = if (uiState.hasError) stringResource(R.string.weight_error) else "",
                    enabled1 = uiState.primaryInvalid,
                    enabled2 = uiState.secondaryInvalid,
                    onValueChange1 = { value -> eventHandler.onPickerValueChanged(value1 = value, value2 = null) },
                )
            } else if (uiState.measureSystem == MeasureSystem.Imperial && uiState.measureState is MeasurePickerState.ProfileMeasureValue.Weight) {
                // Imperial weight uses a single pound field. If none of the four system and
                // measure combinations match, the sheet's content area stays empty.
                MeasureTextInput(
                    value1 = uiState.primaryText,
                    hint1 = stringResource(R.string.weight_lbs_label),
                    system = uiState.measureSystem,
                    onMeasureChange = eventHandler::onMeasureSystemChanged,
                    hint3 = if (uiState.hasError) stringResource(R.string.weight_error) else "",
                    enabled1 = uiState.primaryInvalid,
                    enabled2 = uiState.secondaryInvalid,
                    onValueChange1 = { value -> eventHandler.onPickerValueChanged(value1 = value, value2 = null) },
                )
            }
        },
    )

    // A non-null value in the state shows the permission dialog. DIALOG_ACCEPT reports a grant and
    // DIALOG_CANCEL a refusal, and any other action is ignored.
    uiState.value?.also {
        Dialog(
            onButtonClick = { action: Any ->
                when (action) {
                    "DIALOG_ACCEPT" -> eventHandler.onPermissionResult(granted = true)
                    "DIALOG_CANCEL" -> eventHandler.onPermissionResult(granted = false)
                }
            },
            dialog = it,
        )
    }
}

/**
 * The footer rows the sheet can show. Their display order comes from the order in listOfNotNull,
 * not from this declaration.
 */
private enum class FooterType {
    WeightTracking,
    GoogleFit,
}
