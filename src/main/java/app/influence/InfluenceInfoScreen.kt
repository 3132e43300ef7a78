/*
 * Composable screen that passes false to NavigationBarVisibilityEffect, draws InfluenceInfoContent
 * from the view model's state flow and sends user actions back to handleAction. A
 * DialogAction.Close event from the view model pops the nav back stack.
 */
package app.influence

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import app.insights.event.DialogAction
import app.navigation.NavigationBarVisibilityEffect
import app.navigation.rememberNavController
import mvi.collectEventsOnState
import org.koin.androidx.compose.koinViewModel

@Composable
fun InfluenceInfoScreen(viewModel: InfluenceInfoViewModel = koinViewModel()) {
    NavigationBarVisibilityEffect(false)

    val navController = rememberNavController()
    viewModel.events.collectEventsOnState { action ->
        when (action) {
            DialogAction.Close -> navController.popBackStack()
        }
    }
    val state by viewModel.state.collectAsState()
    // Remembering the handleAction reference, keyed on the view model, passes the same callback on
    // every recomposition instead of a new one.
    InfluenceInfoContent(
        uiState = state,
        onAction = remember(viewModel) { viewModel::handleAction }
    )
}
