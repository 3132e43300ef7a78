/*
 * Renders the screen that asks whether to receive email updates. A stateless composable draws the
 * layout from a UI state and forwards every click to a callbacks object. A stateful overload wires
 * it to the view model, relays the view model's navigation events and reports analytics. A preview
 * renders the stateless version with a callbacks object that does nothing.
 */
package fq

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import java.lang.reflect.Proxy
import app.ui.auth.AuthDefaults
import app.ui.auth.AuthScreenTemplate
import com.lanvolio.app.ui.auth.AuthNavigation
import buttons.PrimaryButton
import buttons.TransparentButton
import app.theme4.LocalAppTypography
import com.caltevex.compose2.Text
import app.resources4.DrawableIds
import app.resources4.StringRes

/**
 * Stateless layout: it reads only rationaleShown from uiState and routes each button or link to
 * the matching eventHandler method, so any AuthStayInLoopCallbacks implementation can drive it.
 */
@Composable
fun AuthStayInLoopScreen(
    uiState: AuthStayInLoopUiState,
    eventHandler: AuthStayInLoopCallbacks,
    authDefaults: AuthDefaults = AuthDefaults(),
) {
    // The explanation bottom sheet is composed only while rationaleShown is true; in the view
    // model both of its actions set the flag back to false, which removes the sheet on the next
    // recomposition.
    if (uiState.rationaleShown) {
        AuthStayInLoopScreenDefaults.AuthStayInLoopBottomSheet(
            onDismiss = eventHandler::onRationalDismissed,
            onPrivacyPolicy = eventHandler::onPrivacyPolicyClicked,
            containerColor = authDefaults.bottomSheetBackground,
        )
    }
    // The title style is copied with fontSize 0.sp, so the title string is still passed but drawn
    // at zero size, while descriptionSlot replaces the plain description with text carrying a help
    // icon that opens the rationale.
    AuthScreenTemplate(
        title = stringResource(StringRes.stay_in_loop_title),
        description = stringResource(StringRes.stay_in_loop_description),
        authDefaults = authDefaults.copy(titleTextStyle = authDefaults.titleTextStyle.copy(fontSize = 0.sp)),
        descriptionSlot = {
            AuthStayInLoopScreenDefaults.AuthStayInLoopTextWithHelpIcon(
                onClick = eventHandler::onRationaleClicked,
                style = authDefaults.descriptionTextStyle,
            )
        },
        content = {
            with(authDefaults) { SpacerWeightMinHeight() }

            Image(painter = painterResource(id = DrawableIds.stay_in_loop_image), contentDescription = null)

            with(authDefaults) { SpacerWeightMinHeight() }

            PrimaryButton(
                onClick = eventHandler::onGetEmailUpdatesClicked,
                text = stringResource(StringRes.get_email_updates),
                modifier = Modifier.fillMaxWidth(),
            )
            TransparentButton(
                onClick = eventHandler::onMaybeLaterClicked,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text(
                    text = stringResource(StringRes.maybe_later),
                    style = LocalAppTypography.current.title4,
                )
            }
        },
    )
}

/**
 * Stateful entry point: the same view model serves as both the state holder and the event handler
 * for the stateless screen.
 */
@Composable
fun AuthStayInLoopScreen(
    onNavigationEvent: (AuthNavigation) -> Unit,
    viewModel: AuthStayInLoopViewModel,
    authDefaults: AuthDefaults = AuthDefaults(),
) {
    authDefaults.AnalyticsScreenName(viewModel)
    // Drains navigation events for as long as this composable stays in composition; the loop
    // suspends between events, and the effect restarts if viewModel or onNavigationEvent changes,
    // so the current callback receives them.
    LaunchedEffect(viewModel, onNavigationEvent) {
        for (event in viewModel.navEventChannel) {
            onNavigationEvent(event)
        }
    }

    AuthStayInLoopScreen(viewModel.uiState, viewModel, authDefaults)
}

@Preview
@Composable
private fun AuthStayInLoopScreenPreview() {
    // The proxy answers every interface call with null, which works because the callback methods
    // return Unit, so clicks in the preview do nothing.
    AuthStayInLoopScreen(
        uiState = AuthStayInLoopUiState(),
        eventHandler = Proxy.newProxyInstance(AuthStayInLoopCallbacks::class.java.classLoader, arrayOf(AuthStayInLoopCallbacks::class.java)) { _, _, _ -> null } as AuthStayInLoopCallbacks,
    )
}
