/*
 * Shows the influence edit list screen. It turns actions emitted by the view model into
 * navigation: going up, opening a custom influence by type and id, or opening the archive for a
 * type. It then renders the content in the colours of the list's influence type, and user input
 * flows back through handleAction.
 */
package app.influences.editlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import app.navigation.NavigationBarVisibilityEffect
import app.navigation.rememberNavController
import vw.ProvideInfluenceColor
import vw.toUiDelegate
import mvi.collectEventsOnState
import org.koin.androidx.compose.koinViewModel
import ui.archive.events.InfluenceAction

@Composable
fun InfluenceEditListScreen(
    viewModel: InfluenceEditListViewModel = koinViewModel<InfluenceEditListViewModel>(),
) {
    NavigationBarVisibilityEffect(false)
    val navController = rememberNavController()

    viewModel.events.collectEventsOnState { action ->
        when (action) {
            InfluenceAction.Close -> navController.navigateUp()
            is InfluenceAction.OpenCustomInfluence -> navController.navigate(
                com.lanvolio.feature.influences.InfluenceNavToken.CustomInfluence(
                    type = action.type,
                    id = action.id,
                ),
            )
            is InfluenceAction.OpenArchive -> navController.navigate(
                com.lanvolio.feature.influences.InfluenceNavToken.Archive(action.type),
            )
        }
    }

    // collectAsState turns the state flow into Compose State, so the screen recomposes each time a
    // new UI state is emitted.
    val state = viewModel.state.collectAsState()
    // The colour scheme follows the influence type of the list being edited.
    ProvideInfluenceColor(colors = state.uiStateOf().type.toUiDelegate().colors) { content(viewModel, state) }
}

@Composable
private fun content(viewModel: InfluenceEditListViewModel, state: State<InfluenceEditListUiState>) {
    // Actions go to the view model, which may answer with the events handled above.
    InfluenceEditListContent(onAction = viewModel::handleAction, uiState = state.uiStateOf())
}

/**
 * Reading value during composition subscribes the caller to later state changes.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun State<InfluenceEditListUiState>.uiStateOf(): InfluenceEditListUiState = value
