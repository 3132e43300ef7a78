/*
 * Screen for one custom influence that hides the navigation bar while shown, renders the view
 * model's state through CustomInfluenceContent and forwards user actions back to it. A Close event
 * from the view model pops the back stack.
 */
package app.cyrera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.influence.event.SessionInsightEvent
import app.navigation.NavigationBarVisibilityEffect
import app.navigation.rememberNavController
import mvi.collectEventsOnState
import org.koin.androidx.compose.koinViewModel

@Composable
fun CustomInfluenceScreen(viewModel: CustomInfluenceViewModel = koinViewModel<CustomInfluenceViewModel>()) {
    NavigationBarVisibilityEffect(visible = false)
    val navController = rememberNavController()
    // Events come from the view model after a save, an archive or a close click, so each of these
    // ends up leaving this screen.
    viewModel.events.collectEventsOnState { event ->
        when (event) {
            SessionInsightEvent.Close -> navController.popBackStack()
        }
    }
    val state by viewModel.state.collectAsState()
    CustomInfluenceContent(
        uiState = state,
        onAction = viewModel::onAction,
    )
}
