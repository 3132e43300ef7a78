/*
 * Hosts the influence search screen and hides the navigation bar while it is shown. Events from
 * the view model become navigation, and the current state is drawn with colours chosen by its
 * influence type. User actions go back to the view model's handleAction.
 */
package influence.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.influences.ui.InfluenceInfoAction
import app.navigation.NavigationBarVisibilityEffect
import app.navigation.rememberNavController
import com.lanvolio.feature.influences.InfluenceNavToken
import mvi.collectEventsOnState
import org.koin.androidx.compose.koinViewModel
import vw.ProvideInfluenceColor
import vw.toUiDelegate

@Composable
internal fun InfluenceSearchScreen(
    viewModel: InfluenceSearchViewModel = koinViewModel(),
) {
    NavigationBarVisibilityEffect(visible = false)
    val navController = rememberNavController()

    // Close pops the back stack. OpenInfo navigates to the Info route, which carries the chosen
    // type and id.
    collectEventsOnState(flow = viewModel.events) { action ->
        when (action) {
            InfluenceInfoAction.Close -> navController.popBackStack()
            is InfluenceInfoAction.OpenInfo -> {
                navController.navigate(
                    route = InfluenceNavToken.Info(
                        type = action.type,
                        id = action.id,
                    )
                )
            }
        }
    }

    val state by viewModel.state.collectAsState()
    // The colours are derived from state.type, so a change of type recolours the whole content.
    ProvideInfluenceColor(colors = state.type.toUiDelegate().colors) {
        InfluenceSearchContent(uiState = state, onAction = viewModel::handleAction)
    }
}
