/*
 * Renders the auth start screen and connects it to a view model. The stateless overload draws
 * email, Google and log-in actions inside a ProgressBox driven by AuthUiState, and forwards every
 * tap to an AuthEventHandler. The view-model overload reports the screen name, passes navigation
 * events from the view model to the caller, then calls the stateless overload with the view model
 * as the handler, so one object both owns the state and receives the events.
 */
package auth

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.lanvolio.app.R
import app.component.text.TextDefaults
import theme.LocalAppColors
import theme.LocalAppSpacing
import theme.LocalAppTypography
import app.ui.auth.AuthDefaults
import com.lanvolio.app.ui.auth.AuthNavigation
import app.ui.auth.AuthScreenTemplate
import buttons.PrimaryButton
import buttons.TransparentButton
import com.caltevex.compose2.Text
import com.caltevex.compose2.columnSpacerWeight
import app.widget.Dialog
import app.widget.GoogleSignInButton
import app.widget.LabeledHorizontalDivider
import app.widget.ProgressBox

/**
 * Stateless form: what is shown comes only from uiState and defaults, and every action leaves
 * through eventHandler, so any handler implementation can drive it.
 */
@Composable
fun AuthStartScreen(
    uiState: AuthUiState,
    eventHandler: AuthEventHandler,
    defaults: AuthDefaults = AuthDefaults(),
) {
    // ProgressBox receives the whole uiState object rather than a single flag, and both the
    // template and any dialog are its content.
    ProgressBox(
        state = uiState,
    ) {
        AuthScreenTemplate(
            title = stringResource(R.string.auth_start_title),
            description = stringResource(R.string.auth_start_subtitle),
            authDefaults = defaults,
            content = {
                val context = LocalContext.current
                val colors = LocalAppColors.current
                val typography = LocalAppTypography.current
                val spacing = LocalAppSpacing.current

                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(spacing.medium),
                ) {
                    PrimaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = eventHandler::onContinueWithEmailClicked,
                        text = stringResource(R.string.auth_continue_with_email),
                    )

                    LabeledHorizontalDivider(
                        label = { Text(text = stringResource(R.string.auth_divider_or)) },
                        modifier = Modifier.fillMaxWidth(),
                        color = colors.divider,
                    )

                    // Read here during composition because the click lambda runs later, where
                    // CompositionLocals cannot be read. It is null when the screen is not hosted
                    // in an Activity, and then a click throws IllegalArgumentException instead of
                    // starting sign-in.
                    val activity = LocalActivity.current
                    GoogleSignInButton(
                        onClick = {
                            eventHandler.signInWithActivity(
                                activity = requireNotNull(activity) { "Activity is null!" },
                            )
                        },
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.auth_sign_in_with_google),
                    )

                    // Remembered so the styled text is rebuilt only when context, colors,
                    // typography or the handler change, not on every recomposition.
                    val logInText = remember(context, colors, typography, eventHandler) {
                        TextDefaults.buildLoginText(
                            eventHandler::onLogInClicked,
                            R.string.auth_log_in_link,
                            context,
                            colors,
                            typography,
                        )
                    }

                    // The same onLogInClicked callback is passed both to logInText above and to
                    // this button, so a tap on the button leads to log in.
                    TransparentButton(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        onClick = eventHandler::onLogInClicked,
                        content = {
                            Text(
                                text = logInText,
                                modifier = Modifier,
                                textAlign = TextAlign.Center,
                                style = LocalAppTypography.current.hintText,
                            )
                        },
                    )
                }

                columnSpacerWeight(1f)

                Text(
                    text = remember(context, colors, eventHandler) {
                        TextDefaults.getTermsAndPrivacyDisclaimer(
                            onPrivacyPolicyClick = {
                                eventHandler.onSignUpClicked()
                            },
                            onTermsOfServiceClick = {
                                eventHandler.onSkipClicked()
                            },
                            colors = colors,
                            context = context,
                        )
                    },
                    modifier = Modifier
                        .padding(horizontal = LocalAppSpacing.current.horizontalPadding)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                )
            }
        )

        // A dialog is shown whenever value is non-null. The same dialog object goes back
        // with the result so the handler knows which one answered.
        uiState.value?.let { dialog ->
            Dialog(
                onButtonClick = { eventHandler.onDialogResult(it, dialog) },
                dialog = dialog,
            )
        }
    }
}

/**
 * Stateful entry point, where the view model is both the state holder and the event handler.
 */
@Composable
fun AuthStartScreen(
    onNavigationEvent: (navEvent: AuthNavigation) -> Unit,
    viewModel: AuthStartViewModel,
    defaults: AuthDefaults = AuthDefaults(),
) {
    // Passes the view model, which is a ScreenReporter through AuthEventHandler, so this screen's
    // name is reported.
    defaults.AnalyticsScreenName(viewModel)

    // Keyed on the view model and the callback, so if either changes the running loop is cancelled
    // and a new one starts.
    LaunchedEffect(viewModel, onNavigationEvent) {
        for (navigation in viewModel.navEventChannel) {
            onNavigationEvent(navigation)
        }
    }

    // Passes the view model as eventHandler, so button taps and dialog results reach it directly.
    AuthStartScreen(
        uiState = viewModel.uiState,
        eventHandler = viewModel,
        defaults = defaults,
    )
}
