/*
 * Renders a create-account form with first name, email and password fields and a sign-up button,
 * all driven by a CreateAccountUiState, and reports each user action through
 * AuthCreateAccountEvents. The view-model overload forwards navigation events and then calls a
 * stateless overload, which accepts any event handler, so the form can run without the view model.
 * State flows down as parameters to small private composables, and each edit goes back up as a
 * callback. This code never changes the state itself. A dialog is composed whenever uiState.value
 * holds one.
 */
package app.auth.createaccount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.resources4.StringRes
import app.theme.LocalDimensions
import app.ui.auth.AuthDefaults
import app.ui.auth.AuthScreenTemplate
import buttons.PrimaryButton
import app.widget.AlertDialog2
import app.widget.Dialog
import app.widget.ProgressBox
import com.lanvolio.app.ui.auth.AuthNavigation

@Composable
fun AuthCreateAccountScreen(
    onNavigationEvent: (AuthNavigation) -> Unit,
    viewModel: AuthCreateAccountViewModel,
    authDefaults: AuthDefaults = AuthDefaults()
) {
    authDefaults.AnalyticsScreenName(viewModel)
    // Forward every navigation event emitted by the view model
    LaunchedEffect(viewModel, onNavigationEvent) {
        for (event in viewModel.navEventChannel) {
            onNavigationEvent(event)
        }
    }
    // The view model acts here as both the state source and the event handler.
    AuthCreateAccountScreen(viewModel.uiState, viewModel, authDefaults)
}

@Composable
fun AuthCreateAccountScreen(
    uiState: CreateAccountUiState,
    eventHandler: AuthCreateAccountEvents,
    authDefaults: AuthDefaults = AuthDefaults()
) {
    ProgressBox(uiState) {
        ProgressBoxContent(authDefaults, uiState, eventHandler)
    }
}

@Composable
private fun ProgressBoxContent(
    authDefaults: AuthDefaults,
    uiState: CreateAccountUiState,
    eventHandler: AuthCreateAccountEvents
) {
    AuthScreenTemplate(
        stringResource(id = StringRes.create_account),
        authDefaults = authDefaults
    ) {
        AuthScreenTemplateContent(uiState, eventHandler, authDefaults)
    }
    // The dialog is composed after the template, and only while uiState.value is non-null. Its
    // result is passed back together with that dialog, so the handler can tell which dialog
    // answered.
    uiState.value?.let { dialog ->
        Dialog({ handleDialogResult(eventHandler, dialog, it) }, dialog)
    }
}

/**
 * Adapts the result callback of Dialog to onDialogResult, which takes the result first and the
 * dialog second.
 */
private fun handleDialogResult(eventHandler: AuthCreateAccountEvents, dialog: AlertDialog2, it: Any) {
    eventHandler.onDialogResult(it, dialog)
}

@Composable
private fun AuthScreenTemplateContent(
    uiState: CreateAccountUiState,
    eventHandler: AuthCreateAccountEvents,
    authDefaults: AuthDefaults)
{

    // The modifier is built once and shared by all four children, so every field and the button
    // fill the column's width.
    val fillMaxWidth = Modifier.fillMaxWidth()

    Column(
        verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.spacing)
    ) {
        FirstNameStack(uiState, eventHandler, authDefaults, fillMaxWidth)
        EmailStack(uiState, eventHandler, authDefaults, fillMaxWidth)
        PasswordStack(uiState, eventHandler, authDefaults, fillMaxWidth)
        AuthButtonContent(uiState, eventHandler, fillMaxWidth)
    }
}

@Composable
private fun FirstNameStack(
    uiState: CreateAccountUiState,
    eventHandler: AuthCreateAccountEvents,
    authDefaults: AuthDefaults,
    fillMaxWidth: Modifier
) {
    OutlinedTextField(
        value = uiState.firstName,
        onValueChange = eventHandler::onFirstNameChanged,
        modifier = fillMaxWidth,
        label = { Text(stringResource(id = StringRes.first_name)) },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        ),
        colors = authDefaults.textFieldColors()
    )
}

@Composable
private fun EmailStack(
    uiState: CreateAccountUiState,
    eventHandler: AuthCreateAccountEvents,
    authDefaults: AuthDefaults,
    fillMaxWidth: Modifier
) {
    OutlinedTextField(
        value = uiState.email,
        onValueChange = eventHandler::onEmailChanged,
        modifier = fillMaxWidth,
        label = { Text(stringResource(id = StringRes.email)) },
        isError = !uiState.isEmailValid,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next
        ),
        colors = authDefaults.textFieldColors()
    )
}

@Composable
private fun PasswordStack(
    uiState: CreateAccountUiState,
    eventHandler: AuthCreateAccountEvents,
    authDefaults: AuthDefaults,
    fillMaxWidth: Modifier
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Autocorrect is turned off for the password, and the Send IME action starts sign-up directly
    // from the keyboard.
    OutlinedTextField(
        value = uiState.password,
        onValueChange = eventHandler::onPasswordChanged,
        modifier = fillMaxWidth,
        label = { Text(stringResource(id = StringRes.password)) },
        trailingIcon = {
            IconButton(
                onClick = eventHandler::onPasswordVisibilityClicked
            ) { AuthIconContent(uiState) }
        },
        visualTransformation = if (uiState.passwordVisible)
            VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(
            autoCorrectEnabled = false,
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Send
        ),
        keyboardActions = KeyboardActions(
            onSend = { onKeyboardDone(keyboardController, eventHandler) }),
        colors = authDefaults.textFieldColors()
    )
}

/**
 * Hides the soft keyboard first and then calls onSignUpClicked, the same handler the button uses.
 * If the controller is null, the hide step is skipped.
 */
private fun onKeyboardDone(
    keyboardController: SoftwareKeyboardController?,
    eventHandler: AuthCreateAccountEvents
) {
    keyboardController?.hide()
    eventHandler.onSignUpClicked()
}

@Composable
private fun AuthIconContent(uiState: CreateAccountUiState) {
    // The icon shows what a tap will do: VisibilityOff while the password is visible and
    // Visibility while it is masked. No content description is set.
    Icon(
        if (uiState.passwordVisible)
            Icons.Default.VisibilityOff
        else
            Icons.Default.Visibility,
        contentDescription = null
    )
}

@Composable
private fun AuthButtonContent(
    uiState: CreateAccountUiState,
    eventHandler: AuthCreateAccountEvents,
    fillMaxWidth: Modifier
) {
    // The button is enabled only when the password is non-empty and isEmailValid is true, and the
    // first name is not checked. For example, a valid email with password "" leaves the button
    // disabled, and typing one character enables it.
    PrimaryButton(
        onClick = eventHandler::onSignUpClicked,
        text = stringResource(id = StringRes.sign_up),
        modifier = fillMaxWidth,
        enabled = uiState.password.isNotEmpty() && uiState.isEmailValid
    )
}
