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
import dimensions.Dimens
import org.koin.androidx.compose.koinViewModel
import resources.R
import theme.AppColors
import theme.LocalAppColors
import theme.LocalAppShapes
import theme.LocalAppTypography

/**
 * Binds the view model to the caller's callbacks and renders the stateless picker.
 */
@Composable
fun ProfileAgePicker(
    onUpdate: (age: Int?) -> Unit,
    onDismiss: () -> Unit,
    initialAge: Int? = null,
    viewModel: ProfileAgePickerViewModel = koinViewModel(),
) {
    // Keyed on initialAge, so the view model is reseeded whenever the caller passes a new age.
    LaunchedEffect(initialAge) {
        viewModel.setInitialAge(initialAge)
    }

    // Suspends between events and stops when the effect leaves composition. New callback instances
    // restart collection.
    LaunchedEffect(viewModel, onUpdate, onDismiss) {
        for (event in viewModel.events) {
            when (event) {
                ProfileAgePickerEvent.Dismissed -> onDismiss()
                is ProfileAgePickerEvent.UpdateValue -> onUpdate(event.value)
            }
        }
    }

    // The stateless overload sees only state and the handler interface.
    ProfileAgePicker(
        viewModel.state,
        viewModel as ProfileAgePickerEventHandler,
    )
}

@Composable
fun ProfileAgePicker(
    uiState: ProfileAgePickerState,
    eventHandler: ProfileAgePickerEventHandler,
) {
    // Save stays disabled until the input differs from the initial age.
    ProfilePickerComponents.ProfileBottomSheet(
        title = stringResource(R.string.profile_age_picker_title),
        subtitle = stringResource(R.string.profile_age_picker_subtitle),
        onSave = eventHandler::onPickerSave,
        onDelete = eventHandler::onPickerDelete,
        onDismiss = eventHandler::onPickerDismissed,
        isSaveEnabled = uiState.changed,
    ) {
        // The Number keyboard is only a hint, so any text can arrive. Validity is shown through
        // isError.
        OutlinedTextField(
            value = uiState.text,
            onValueChange = { eventHandler.onAgeChanged(it) },
            modifier = Modifier
                .padding(horizontal = Dimens.horizontalPadding)
                .fillMaxWidth(),
            textStyle = LocalAppTypography.current.valueText.copy(textAlign = TextAlign.Center),
            suffix = {
                uiState.suffix?.let { SuffixText(stringResource(it)) }
            },
            isError = uiState.isError,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            shape = RoundedCornerShape(LocalAppShapes.current.cornerRadius),
            colors = LocalAppColors.current.textFieldColors(AppColors.TextFieldStyle.Primary),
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
