/*
 * Hosts the shop list as Compose content inside a fragment. The view model is built lazily from
 * arguments read off the ShopTab back-stack entry. The composed screen renders the view model's
 * state and passes the view model along for user actions. A launched effect turns the events it
 * emits into navigation, through either the activity or this fragment's nav controller.
 */
package app.shop.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.toRoute
import app.analytics.ScreenAnalytics
import app.theme4.AppThemeView
import app.ui.base.BaseLayoutFragment
import compose.ext.composeView
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.navigation.DestinationNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * A screen that shows the contents of our shop.
 */
class ShopListFragment : BaseLayoutFragment(), DestinationNavigator {
    /**
     * Created on first access, which happens during composition, so buildParams runs then.
     */
    private val viewModel: ShopListViewModel2 by viewModel { buildParams() }
    private var navHost : ScreenAnalytics? = null

    override val screen: ScreenAnalytics?
        get() = navHost

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return composeView {
            ShopListContent()
        }
    }

    @Composable
    private fun ShopListContent() {
        AppThemeView {
            ShopListScreenContent()
        }
    }

    @Composable
    private fun ShopListScreenContent() {
        // Keyed on viewModel, so the event loop starts once and stops when this content leaves
        // composition; events are handled one at a time, in arrival order.
        LaunchedEffect(viewModel) {
            for (event in viewModel.events) {
                when (event) {
                    is ShopListNavEvent.Detail -> {
                        // Detail events go through the activity-level navigator from
                        // DestinationNavigator, not this fragment's nav controller.
                        navigateFromActivity(requireActivity(), event.destination)
                    }

                    ShopListNavEvent.Back -> {
                        findNavController().navigateUp()
                    }
                }
            }
        }

        ShopListScreen(
            viewModel.state,
            viewModel
        )
    }

    private fun buildParams() = parametersOf(
        ShopListViewModelArgs(
            runCatching {
                // runCatching turns an absent ShopTab entry, or a missing nav controller, into a
                // null origin instead of a crash.
                findNavController().getBackStackEntry<AppNavToken.ShopTab>().toRoute<AppNavToken.ShopTab>()
            }
                .getOrNull()
                ?.origin
        )
    )
}
