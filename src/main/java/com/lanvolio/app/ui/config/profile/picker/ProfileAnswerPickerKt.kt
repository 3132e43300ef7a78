/*
 * Shows bottom-sheet pickers for single-choice profile answers (dry mouth, nasal blockage,
 * sleeping position, tiredness). The caller's title, options and selection go into a
 * ProfilePickerViewModel. The view model's picker state drives a generic sheet, and the same view
 * model handles the sheet's buttons. Its events come back to the caller as onOptionSelected or
 * onDismiss. Each answer type has a thin wrapper that supplies its own option list, texts and
 * keyed view model.
 */
package com.lanvolio.app.ui.config.profile.picker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import com.lanvolio.app.service.setting.DryMouth
import com.lanvolio.app.service.setting.NasalBlockage
import com.lanvolio.app.service.setting.SettingItem as ProfileChoiceAnswer
import com.lanvolio.app.service.setting.SleepingPosition
import com.lanvolio.app.service.setting.Tiredness
import com.lanvolio.app.ui.onboarding.pages.ProfileChoiceQuestions
import org.koin.androidx.compose.koinViewModel
import app.resources4.StringRes

/**
 * Generic entry point: it feeds the view model with configuration, relays its events and renders
 * whatever state the view model currently holds.
 */
@Composable
fun <T : ProfileChoiceAnswer> ProfileAnswerPicker(titleRes: Int, options: List<T>, onOptionSelected: (T) -> Unit, onDismiss: () -> Unit, subtitleRes: Int? = null, selected: T? = null, viewModel: ProfilePickerViewModel = koinViewModel()) {
    // Re-sends the configuration whenever the selection, texts or options change, so the view
    // model's state follows the caller's latest values rather than the first ones.
    LaunchedEffect(selected, titleRes, options, subtitleRes) {
        viewModel.showPicker(titleRes = titleRes, options = options, selected = selected, subtitleRes = subtitleRes)
    }
    // Keyed on the callbacks so a caller passing new lambdas restarts the collector with them; the
    // loop ends when the channel closes or the effect is cancelled.
    LaunchedEffect(viewModel, onOptionSelected, onDismiss) {
        // Forwards picker events from the view model's channel to the caller
        for (action in viewModel.getEvents()) {
            when (action) {
                ProfileMeasureAction.Dismissed -> onDismiss()

                is ProfileMeasureAction.UpdateValue -> onOptionSelected(action.answer as T)
            }
        }
    }
    // State and callbacks come from the same view model, so sheet presses loop back into it and
    // reach the caller only through the event channel above.
    val pickerState = viewModel.getPickerState()

    ProfileAnswerPickerContent(state = pickerState, callbacks = viewModel as OptionPickerCallbacks)
}

@Composable
fun ProfileAnswerPickerContent(state: PickerOptionsState, callbacks: OptionPickerCallbacks) {
    // A missing title resource becomes an empty string, while a missing subtitle stays null so the
    // sheet can leave it out.
    ProfileAnswerPickerSheet(title = state.feet?.let { res -> stringResource(res) }.orEmpty(), options = state.options, onOptionSelected = callbacks::onOptionSelected, onDismiss = callbacks::onDismiss, onClear = callbacks::onClear, onConfirm = callbacks::onConfirm, selected = state.selectedOption, subtitle = state.inches?.let { res -> stringResource(res) }, loading = state.loading)
}

@Composable
fun <T : ProfileChoiceAnswer> ProfileAnswerPickerSheet(title: String, options: List<T>, onOptionSelected: (T) -> Unit, onDismiss: () -> Unit, onClear: () -> Unit, onConfirm: () -> Unit, selected: T? = null, subtitle: String? = null, loading: Boolean = true) {
    val selectedAnswer = selected
    // Save is disabled while loading, and because loading defaults to true, a caller that omits it
    // gets a disabled save button.
    ProfileScreenPickerDefaults.ProfileBottomSheet(title = title, onDeleteClick = onClear, onSaveClick = onConfirm, onDismiss = onDismiss, saveEnabled = !loading, subtitle = subtitle) {
        ProfileChoiceQuestions(questions = options, onSelect = onOptionSelected, selected = selectedAnswer)
    }
}

@Composable
fun ProfileDryMouthPicker(onUpdate: (DryMouth) -> Unit, onDismiss: () -> Unit, mouth: DryMouth? = null) {
    // A distinct key gives this picker its own view model instance, so its selection and events
    // are not shared with the other pickers.
    val viewModel: ProfilePickerViewModel = koinViewModel(key = "DryMouthPicker")
    ProfileAnswerPicker(
        titleRes = StringRes.dryMouthTitle,
        options = DryMouth.getAllAnswers(),
        onOptionSelected = onUpdate,
        onDismiss = onDismiss,
        selected = mouth,
        viewModel = viewModel,
    )
}

@Composable
fun ProfileNasalBlockagePicker(onUpdate: (NasalBlockage) -> Unit, onDismiss: () -> Unit, blockage: NasalBlockage? = null) {
    // Same pattern as the dry-mouth picker, adding a subtitle resource.
    val viewModel: ProfilePickerViewModel = koinViewModel(key = "NasalBlockagePicker")
    ProfileAnswerPicker(
        titleRes = StringRes.nasalBlockageTitle,
        options = NasalBlockage.allAnswers,
        onOptionSelected = onUpdate,
        onDismiss = onDismiss,
        subtitleRes = StringRes.nasalBlockageSubtitle,
        selected = blockage,
        viewModel = viewModel,
    )
}

@Composable
fun ProfileSleepingPositionPicker(onUpdate: (SleepingPosition) -> Unit, onDismiss: () -> Unit, position: SleepingPosition? = null) {
    val viewModel: ProfilePickerViewModel = koinViewModel(key = "SleepingPositionPicker")
    ProfileAnswerPicker(
        titleRes = StringRes.sleepingPositionTitle,
        options = SleepingPosition.allAnswers,
        onOptionSelected = onUpdate,
        onDismiss = onDismiss,
        selected = position,
        viewModel = viewModel,
    )
}

@Composable
fun ProfileTirednessPicker(onUpdate: (Tiredness) -> Unit, onDismiss: () -> Unit, tiredness: Tiredness? = null) {
    val viewModel: ProfilePickerViewModel = koinViewModel(key = "TirednessPicker")
    ProfileAnswerPicker(
        titleRes = StringRes.tirednessTitle,
        options = Tiredness.allAnswers,
        onOptionSelected = onUpdate,
        onDismiss = onDismiss,
        subtitleRes = StringRes.tirednessSubtitle,
        selected = tiredness,
        viewModel = viewModel,
    )
}
