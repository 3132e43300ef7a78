/*
 * Hosts the main influences screen. It reads the view model's state as Compose state and forwards
 * resume and stop lifecycle events to the view model. It also turns each one-shot effect into a
 * navigation call on the remembered controller. The content is drawn inside a colour provider
 * chosen from the state's influence type, and every action from the content goes straight back to
 * handleAction.
 */
package influences.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.navigation.NavigationBarVisibilityEffect
import app.navigation.rememberNavController
import com.lanvolio.feature.influences.InfluenceNavToken
import app.influences.mvi.InfluencesEffect
import app.influences.mvi.InfluencesEvent
import vw.InfluenceColorsProvider
import vw.ProvideInfluenceColor
import vw.toUiDelegate
import mvi.collectEventsOnState
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
internal fun InfluencesMainScreen(
    viewModel: InfluencesMainViewModel = koinViewModel()
) {
    val uiState = viewModel.state.collectAsState()

    NavigationBarVisibilityEffect(false)
    // Resume and stop are both reported to the view model. The stop event is the one that lets it
    // acknowledge a pending match dot.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.handleAction(InfluencesEvent.OnResumed)
    }
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        viewModel.handleAction(InfluencesEvent.OnStopped)
    }

    val navController = rememberNavController()
    val colorsProvider = koinInject<InfluenceColorsProvider>()

    // Each effect is consumed by navigation. The search, edit list, custom and info destinations
    // all receive the type the view model currently holds.
    viewModel.events.collectEventsOnState(
        handleEvent = { event: InfluencesEffect ->
            when (event) {
                is InfluencesEffect.AddCustomInfluence -> {
                    navController.navigate(
                        InfluenceNavToken.CustomInfluence(type = event.type)
                    )
                }

                InfluencesEffect.Close -> {
                    navController.popBackStack()
                }

                is InfluencesEffect.OpenSearch -> {
                    navController.navigate(
                        InfluenceNavToken.Search(type = event.type)
                    )
                }

                is InfluencesEffect.OpenEditList -> {
                    navController.navigate(
                        InfluenceNavToken.InfluencesEditList(type = event.type)
                    )
                }

                is InfluencesEffect.OpenInfo -> {
                    navController.navigate(
                        InfluenceNavToken.Info(
                            type = event.type,
                            id = event.id
                        )
                    )
                }

                InfluencesEffect.OpenRemedyMatchQuestionnaire -> {
                    // The two remedy match destinations are taken from the injected colours
                    // provider rather than built from a nav token.
                    navController.navigate(colorsProvider.factorsColors)
                }

                InfluencesEffect.OpenRemedyMatchResults -> {
                    navController.navigate(colorsProvider.remediesColors)
                }
            }
        }
    )

    // Colours are recomputed from the type on each recomposition. The whole content tree reads
    // them through the provider.
    val colors = uiState.value.type.toUiDelegate().colors
    ProvideInfluenceColor(colors = colors) {
        InfluencesMainContent(
            uiState = uiState.value,
            onAction = { action ->
                viewModel.handleAction(action)
            }
        )
    }
}
