/*
 * Draws the login screen in Compose and connects it to a view model. The internal overload records
 * the analytics screen name, forwards each navigation event from the view model's channel to the
 * caller, and then calls the stateless overload. That overload draws everything from one
 * LoginState and sends every user action to a LoginEventHandler. State flows down through uiState,
 * and actions flow back up as handler calls. A dialog is drawn over the form whenever the state
 * carries one.
 */
package app.auth.login

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import buttons.PrimaryButton
import buttons.TransparentButton
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import app.resources4.StringRes
import app.theme4.LocalColors
import app.theme4.LocalSpacing
import app.ui.auth.AuthDefaults
import app.ui.auth.AuthScreenTemplate
import app.widget.Dialog
import app.widget.GoogleSignInButton
import app.widget.LabeledHorizontalDivider
import app.widget.ProgressBox
import com.caltevex.compose2.columnSpacerWeight
import com.lanvolio.app.ui.auth.AuthNavigation

/**
 * Passes the view model as both the source of state and the event handler, so the view model must
 * implement LoginEventHandler.
 */
@Composable
internal fun AuthLoginScreen(
    onNavigationEvent: (AuthNavigation) -> Unit,
    viewModel: AuthLoginViewModel,
    authDefaults: AuthDefaults = AuthDefaults(),
) {
    authDefaults.AnalyticsScreenName(viewModel)
    // Forward every navigation event emitted by the view model
    LaunchedEffect(viewModel, onNavigationEvent) {
        // Iterating the channel takes each event exactly once and suspends between events; the
        // loop ends only when the channel is closed or the effect is cancelled.
        for (event in viewModel.navEventChannel) {
            onNavigationEvent(event)
        }
    }

    AuthLoginScreen(viewModel.uiState, viewModel, authDefaults)
}

/**
 * Depends only on the given state and handler, so it can be drawn without a view model, for
 * example with a fake handler.
 */
@Composable
fun AuthLoginScreen(
    uiState: LoginState,
    eventHandler: LoginEventHandler,
    authDefaults: AuthDefaults = AuthDefaults(),
) {
    ProgressBox(uiState) {
        AuthScreenTemplate(
            title = stringResource(StringRes.login),
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            authDefaults = authDefaults,
        ) {
            val padding = LocalSpacing.current
            Column(
                verticalArrangement = Arrangement.spacedBy(padding.md),
            ) {

                OutlinedTextField(
                    value = uiState.email,
                    onValueChange = eventHandler::onEmailChanged,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(StringRes.email)) },
                    isError = uiState.isLoading,
                    colors = authDefaults.textFieldColors(),
                )

                // When isPasswordVisible is true the password shows as plain text; otherwise each
                // character is masked.
                val visualTransformation =
                    if (uiState.isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation()
                // The keyboard's Send action calls onLoginClicked directly and does not check
                // isSubmitEnabled, so the handler can receive login calls while the button below
                // is disabled.
                OutlinedTextField(
                    value = uiState.password,
                    onValueChange = eventHandler::onPasswordChanged,
                    visualTransformation = visualTransformation,
                    colors = authDefaults.textFieldColors(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Send,
                    ),
                    keyboardActions =
                        KeyboardActions(onSend = { eventHandler.onLoginClicked() }),
                    trailingIcon = {
                        IconButton(onClick = eventHandler::onPasswordVisibilityClicked) {
                            // The icon shows the action a tap will take: VisibilityOff while the
                            // password is shown, Visibility while it is masked.
                            val image =
                                if (uiState.isPasswordVisible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility
                            Icon(image, null)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(StringRes.password)) },
                )

                // Enabled only while uiState.isSubmitEnabled is true, so tapping is blocked until
                // the state allows submission.
                PrimaryButton(
                    onClick = eventHandler::onLoginClicked,
                    text = stringResource(StringRes.login),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = uiState.isSubmitEnabled
                )

                LabeledHorizontalDivider(
                    label = { Text(stringResource(StringRes.or)) },
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalColors.current.divider,
                )
                // Read during composition and captured by the click lambda below; it can be null
                // when the screen is not hosted in an activity, and then requireNotNull throws
                // IllegalArgumentException on click.
                val activity = LocalActivity.current
                GoogleSignInButton(
                    onClick = {
                        requireNotNull(activity) { "Activity is null!" }
                        eventHandler.onActivitySignIn(activity)
                    },
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(StringRes.google_sign_in),
                )
            }

            columnSpacerWeight(1f)
            // Centered on its own below the weighted spacer rather than stretched to full width
            // like the form buttons.
            TransparentButton(
                onClick = eventHandler::onResetPasswordClicked,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text(stringResource(StringRes.reset_password))
            }
        }
        // A non-null value means a dialog is pending; each button press passes the button token
        // together with that same dialog, so the handler knows which dialog was answered.
        uiState.value?.also { dialog ->
            Dialog({ eventHandler.onDialogButtonClicked(it, dialog) }, dialog)
        }
    }
}
