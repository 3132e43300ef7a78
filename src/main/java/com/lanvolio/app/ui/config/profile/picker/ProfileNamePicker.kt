/*
 * Shows a bottom sheet with a single-line name field whose text and changed flag live in the view
 * model. One effect seeds the view model from the name argument. A second reads the view model's
 * event channel and turns Dismissed into onDismiss and UpdateValue into onConfirm. The sheet's
 * buttons call the view model, never the caller's callbacks directly.
 */
package com.lanvolio.app.ui.config.profile.picker

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources4.StringRes
import org.koin.androidx.compose.koinViewModel

/** What ProfileNamePickerViewModel sends; UpdateValue with a null name is sent on delete. */
sealed class ProfileNamePickerEvent {
    data class UpdateValue(val name: String?) : ProfileNamePickerEvent()
    data object Dismissed : ProfileNamePickerEvent()
}

/** The name picker sheet's actions. */
interface ProfileNameEvents {
    fun onNameChanged(name: String)
    fun onDismiss()
    fun onDelete()
    fun onSave()
}

/**
 * Seeds the view model with name and passes its events to the caller's callbacks.
 */
@Composable
fun ProfileNamePicker(
    onDismiss: () -> Unit,
    onConfirm: (String?) -> Unit,
    name: String? = null,
    viewModel: ProfileNamePickerViewModel = koinViewModel(),
) {
    // Keyed on name, so a different name re-seeds the view model, while a recomposition with the
    // same name keeps what the user has typed.
    LaunchedEffect(name) {
        viewModel.setInitialName(name)
    }

    // The loop runs until the effect is cancelled; it restarts whenever a key changes, for example
    // when the caller passes a new lambda instance.
    LaunchedEffect(viewModel, onConfirm, onDismiss) {
        for (event in viewModel.events) {
            when (event) {
                ProfileNamePickerEvent.Dismissed -> onDismiss()
                is ProfileNamePickerEvent.UpdateValue -> onConfirm(event.name)
            }
        }
    }

    // Save stays disabled until state.changed is true.
    ProfileScreenPickerDefaults.ProfileBottomSheet(
        title = stringResource(StringRes.Your_name),
        onSaveClick = viewModel::onSave,
        onDeleteClick = viewModel::onDelete,
        onDismiss = viewModel::onDismiss,
        saveEnabled = viewModel.state.changed,
    ) {
        // The shown text always comes from the view model's state; each keystroke goes through
        // onNameChanged before it appears.
        OutlinedTextField(
            value = viewModel.state.text,
            onValueChange = viewModel::onNameChanged,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
        )
    }
}
