/*
 * Connects the sleep notes editor view model to its UI. It asks NavigationBarVisibilityEffect for
 * a hidden bar and reports ON_STOP to the view model as an action. One-off events become
 * navigation calls, and the collected state is rendered. State flows from viewModel.state into
 * SleepNotesEditorContent, and user input flows back through onAction.
 */
package ixlario

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.navigation.NavigationBarVisibilityEffect
import app.navigation.rememberNavController
import com.lanvolio.feature.influences.InfluenceNavToken
import app.cyvorix.actions.InfluencesAction
import app.cyvorix.actions.SleepNotesEditorAction
import mvi.CollectEventsOnState
import org.koin.androidx.compose.koinViewModel

@Composable
fun SleepNotesEditorScreen(
    viewModel: SleepNotesEditorViewModel = koinViewModel()
) {
    NavigationBarVisibilityEffect(visible = false)
    // This runs on every ON_STOP while the screen is composed, not only the first one, so leaving
    // and returning sends OnStopped again.
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        viewModel.onAction(SleepNotesEditorAction.OnStopped)
    }
    val navController = rememberNavController()
    // Events travel apart from state. Close pops the back stack, and OpenInfluences navigates to
    // the influences destination with the event's type.
    CollectEventsOnState(viewModel.events) { event ->
        when (event) {
            InfluencesAction.Close -> navController.popBackStack()
            is InfluencesAction.OpenInfluences -> navController.navigate(InfluenceNavToken.Influences(event.type))
        }
    }
    // collectAsState recomposes on each state emission, and the current value goes straight to
    // SleepNotesEditorContent.
    val uiState by viewModel.state.collectAsState()
    SleepNotesEditorContent(uiState, viewModel::onAction)
}
