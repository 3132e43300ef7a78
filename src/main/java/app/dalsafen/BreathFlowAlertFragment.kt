/*
 * Shows the breath-flow alert as a Compose screen and turns the view model's one-shot events into
 * navigation. The view model is built lazily by Koin from a flag read out of the alert's own
 * navigation route. Inside the theme, one effect keyed on the view model drains its event channel
 * while the screen renders from the shared page state. The view model itself is passed as the
 * screen's event handler, so user actions go to the view model and come back here only as events.
 */
package app.dalsafen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.toRoute
import app.analytics.ScreenAnalytics
import app.theme4.AppTheme
import app.ui.base.BaseLayoutFragment
import compose.ext.composeView
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.navigation.DestinationNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class BreathFlowAlertFragment :
    BaseLayoutFragment(),
    DestinationNavigator {
    override val screen: ScreenAnalytics? = null

    /**
     * Koin receives exactly one parameter, the route's isNotNowVisible flag, which the view model
     * uses to decide whether to start animating.
     */
    private val viewModel: BreathFlowAlertViewModel by viewModel {
        // the route may be missing or unreadable, in which case the flag defaults to false
        val alert = runCatching {
            findNavController()
                .getBackStackEntry<AppNavToken.BreathFlowAlert>()
                .toRoute<AppNavToken.BreathFlowAlert>()
        }.getOrNull()
        parametersOf(alert?.isNotNowVisible ?: false)
    }

    /**
     * Configure and return the top-level layout for this fragment.
     *
     * @param inflater          LayoutInflater for loading views.
     * @param container         Container to inflate the view in.
     * @param savedInstanceState Bundle containing any saved state.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView =
        composeView {
            AppTheme {
                // Keying the effect on the view model keeps this loop from restarting on
                // recomposition, so each event is handled once.
                LaunchedEffect(viewModel) {
                    for (event in viewModel.eventChannel) {
                        when (event) {
                            // Leaving the alert pops it off the back stack, returning the user to
                            // the screen underneath.
                            BreathFlowEvent.BreathFlowAlertComplete -> findNavController().navigateUp()
                            BreathFlowEvent.Upgrade -> openPurchase()
                        }
                    }
                }

                BreathFlowAlertScreen(
                    uiState = viewModel.pageState,
                    eventHandler = viewModel,
                )
            }
        }

    /**
     * The alert is popped before the purchase route is pushed, so the purchase screen opens from
     * the previous destination rather than on top of the alert.
     */
    private fun openPurchase() {
        val navController = findNavController()
        navController.navigateUp()
        navController.navigate(AppNavToken.Purchase(PurchaseOrigin.BreathFlowFeatureAlert))
    }
}
