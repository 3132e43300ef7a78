/*
 * Connects a year picker view model, obtained through Koin, to caller callbacks, then draws the
 * picker from that view model's state. The internal overload seeds the view model with the initial
 * age and forwards its events to onUpdate or onDismiss. The public overload is stateless: it reads
 * a YearPickerState and reports user actions to a ProfileYearPickerEvents handler.
 */
package com.lanvolio.app.ui.config.profile.picker

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import app.theme4.AppTheme.Sizes as Dimens
import org.koin.androidx.compose.koinViewModel
import resources.R
import theme.LocalAppColors
import theme.LocalAppDimensions as LocalAppShapes
import theme.LocalAppTypography

@Composable
internal fun ProfileAgePicker(
    onUpdate: (age: Int?) -> Unit,
    onDismiss: () -> Unit,
    initialAge: Int? = null,
    viewModel: YearPickerViewModel = koinViewModel(),
) {
    // Keyed on initialAge, so a new initialAge restarts the effect and resets the view model's
    // year, discarding any edits in progress.
    LaunchedEffect(initialAge) {
        viewModel.setYear(initialAge)
    }

    // The loop runs in this effect's coroutine and stops when the effect restarts or leaves
    // composition; a new onUpdate or onDismiss lambda also restarts it.
    LaunchedEffect(viewModel, onUpdate, onDismiss) {
        for (event in viewModel.getEvents()) {
            when (event) {
                PickerEvent.Dismissed -> onDismiss()
                is PickerEvent.UpdateValue -> onUpdate(event.year)
            }
        }
    }

    ProfileAgePicker(
        viewModel.getState(),
        viewModel as ProfileYearPickerEvents,
    )
}

@Composable
fun ProfileAgePicker(
    uiState: YearPickerState,
    eventHandler: ProfileYearPickerEvents,
) {
    // Save is enabled only while uiState.changed is true.
    ProfileScreenPickerDefaults.ProfileBottomSheet(
        title = stringResource(R.string.profile_age_picker_title),
        subtitle = stringResource(R.string.profile_age_picker_subtitle),
        onSaveClick = eventHandler::onSave,
        onDeleteClick = eventHandler::onDelete,
        onDismiss = eventHandler::onDismiss,
        saveEnabled = uiState.changed,
    ) {
        // The field shows uiState.text, so typed input appears only once the handler writes it
        // back to the state. The number keyboard is only a hint, so the handler must also accept
        // non-digit text.
        OutlinedTextField(
            value = uiState.text,
            onValueChange = { eventHandler.onYearChanged(it) },
            modifier = Modifier
                .padding(horizontal = Dimens.horizontalPadding)
                .fillMaxWidth(),
            textStyle = LocalAppTypography.current.valueText.copy(textAlign = TextAlign.Center),
            suffix = {
                uiState.year?.let { SuffixText(stringResource(it)) }
            },
            isError = uiState.invalid,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            shape = RoundedCornerShape(LocalAppShapes.current.cornerRadius),
            colors = LocalAppColors.current.OutlineTextField,
        )
    }
}

@Composable
private fun SuffixText(text: String) {
    Text(
        text = text,
        color = LocalAppColors.current.secondaryText,
        textAlign = TextAlign.Center,
        style = LocalAppTypography.current.suffixText,
    )
}
