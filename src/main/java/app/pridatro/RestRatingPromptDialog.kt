/*
 * Shows the rest rating dialog and forwards each button to a view model built by Koin from the
 * args. It closes the dialog when that view model emits DeepLinkHandler.Default.
 */
package app.pridatro

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.window.DialogProperties
import app.ui.dialogs.RestRatingDialog
import deeplink.DeepLinkHandler
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun RestRatingPromptDialog(
    onCloseRequest: () -> Unit,
    args: RestRatingPromptArgs,
) {
    // Keying by session id gives each session its own view model instance.
    val viewModel: RestRatingPromptViewModel = koinViewModel(key = "${args.sessionId}", parameters = { createParameters(args) })

    // The loop keeps reading events while the effect stays composed, and it starts again if the
    // callback or view model changes.
    LaunchedEffect(onCloseRequest, viewModel) {
        for (event in viewModel.events) {
            when (event) {
                is DeepLinkHandler.Default -> onCloseRequest()
            }
        }
    }

    RestRatingDialog(
        onRatingClick = viewModel::onDialogButtonClicked,
        onSkipClick = viewModel::onSkipClicked,
        onDontAskAgainClick = viewModel::onDontAskAgainClicked,
        onDismiss = viewModel::onDismissRequested,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)
    )
}

private fun createParameters(args: RestRatingPromptArgs) = parametersOf(args)
