/*
 * Connects the archive content to its view model, which Koin provides by default. It hides the
 * navigation bar, collects the view model's state and supplies colors taken from the state type's
 * delegate. Every content action is passed to handleAction. Events flow back the other way: a
 * Close event pops the back stack.
 */
package app.influences.archive

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import presentation.trash.TrashDialogAction
import vw.ProvideInfluenceColor
import vw.toUiDelegate
import app.navigation.NavigationBarVisibilityEffect
import app.navigation.rememberNavController
import org.koin.compose.viewmodel.koinViewModel
import mvi.collectEventsOnState

@Composable
internal fun InfluenceArchiveScreen(
    viewModel: InfluenceArchiveViewModel = koinViewModel<InfluenceArchiveViewModel>()
) {
    NavigationBarVisibilityEffect(false)

    val navController = rememberNavController()

    viewModel.events.collectEventsOnState { action ->
        when (action) {
            TrashDialogAction.Close -> {
                navController.popBackStack()
            }
        }
    }

    val state by viewModel.state.collectAsState()

    // The colors come from the same toUiDelegate mapping that the content uses for its texts.
    ProvideInfluenceColor(
        colors = state.type.toUiDelegate().colors
    ) {
        InfluenceArchiveContent(
            onAction = viewModel::handleAction,
            uiState = state
        )
   }

}
