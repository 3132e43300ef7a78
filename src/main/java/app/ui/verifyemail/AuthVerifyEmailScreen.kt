/*
 * Builds the email verification screen in Jetpack Compose. The first overload binds a view model:
 * it reports the screen name, passes each navigation event from the view model to the caller, then
 * hands the view model's state and the view model itself to the second overload. The second
 * overload draws the title, a subtitle with the email, an image, two buttons and a dialog when one
 * is set. It also tells the handler when the screen enters and leaves composition.
 */
package app.ui.verifyemail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.DrawableIds
import app.resources4.StringRes
import com.lanvolio.app.ui.auth.AuthNavigation
import app.ui.auth.AuthDefaults
import app.ui.auth.AuthScreenTemplate
import buttons.PrimaryButton
import buttons.TransparentButton
import theme.LocalDimensions
import app.widget.Dialog
import app.widget.ProgressBox

@Composable
fun AuthVerifyEmailScreen(
    onNavigationEvent: (AuthNavigation) -> Unit,
    viewModel: AuthVerifyEmailViewModel,
    screen: AuthDefaults = AuthDefaults()
) {
    screen.AnalyticsScreenName(viewModel)

    // Forward every navigation event emitted by the view model.
    LaunchedEffect(viewModel, onNavigationEvent) {
        // The loop runs in the effect's coroutine, so it is cancelled when the screen leaves
        // composition or when either key changes, and then restarts with the new keys.
        for (navEvent in viewModel.navEventChannel) {
            onNavigationEvent(navEvent)
        }
    }

    // The view model is passed as the event handler, so it must implement VerifyEmailEventHandler.
    AuthVerifyEmailScreen(viewModel.uiState, viewModel, screen)
}

@Composable
fun AuthVerifyEmailScreen(
    uiState: VerifyEmailUiState,
    eventHandler: VerifyEmailEventHandler,
    screen: AuthDefaults = AuthDefaults()
) {
    // When the handler changes, the old one gets false through VisibilityDisposable before the new
    // one gets true.
    DisposableEffect(eventHandler) {
        eventHandler.onVisibilityChanged(true)

        VisibilityDisposable(eventHandler)
    }

    ProgressBox(state = uiState) {
        AuthScreenTemplate(
            title = stringResource(id = StringRes.verify_email_title),
            description = stringResource(
                id = StringRes.verify_email_subtitle,
                uiState.email
            ),
            authDefaults = screen.copy(
                titleDescriptionExtraSpace = 0.dp
            )
        ) {
            with(screen) { SpacerWeightMinHeight() }

            Image(
                painter = painterResource(id = DrawableIds.verify_email_image),
                contentDescription = null,
                modifier = Modifier
                    .padding(vertical = LocalDimensions.current.verticalPadding)
                    .fillMaxWidth(),
                contentScale = ContentScale.Fit
            )

            with(screen) { SpacerWeightMinHeight() }

            PrimaryButton(
                onClick = remember(eventHandler) { ResendEmailAdapter(eventHandler) },
                text = stringResource(StringRes.send_again),
                modifier = Modifier.fillMaxWidth()
            )

            TransparentButton(
                onClick = remember(eventHandler) { MaybeLaterAdapter(eventHandler) },
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                Text(text = stringResource(id = StringRes.maybe_later))
            }
        }

        // The dialog is drawn only while the holder's value is non-null, and the button result is
        // sent back together with that same dialog.
        uiState.value?.let { alertDialog2 ->
            Dialog(
                onButtonClick = { which ->
                    eventHandler.onDialogResult(which, alertDialog2)
                },
                dialog = alertDialog2
            )
        }
    }
}
