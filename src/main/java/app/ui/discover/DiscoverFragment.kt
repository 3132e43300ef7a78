/*
 * Hosts the discover screen as a Compose view and turns destination events from the view model
 * into navigation. onCreateView builds the Compose tree inside the app theme, using the view
 * model's content state, with the view model as the event handler. onViewCreated then starts
 * collecting the view model's events against the view lifecycle. Each destination maps to one
 * navigation action: Back pops the fragment back stack, ShopItems switches to the shop tab,
 * UpdateAppDialog navigates to the update dialog, and Detail is handed to navigateFromFragment.
 */
package app.ui.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import app.analytics.ScreenAnalytics
import app.ext.navigateIfNotDialog
import app.ext.navigateToTab
import theme.AppThemeView
import app.ui.base.BaseLayoutFragment
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.navigation.DestinationNavigator
import com.lanvolio.app.ui.shop.list.ShopListOrigin
import org.koin.androidx.viewmodel.ext.android.viewModel
import compose.ext.createComposeView

class DiscoverFragment : BaseLayoutFragment(), DestinationNavigator {
    private var currentScreen: ScreenAnalytics? = null

    private val viewModel: DiscoverViewModel by viewModel()

    @Composable
    private fun screenContent() {
        AppThemeView {
            discoverContent()
        }
    }

    @Composable
    private fun discoverContent() {
        DiscoverScreen(
            uiState = viewModel.contentState,
            eventHandler = viewModel,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = createComposeView {
        screenContent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is started here because viewLifecycleOwner is available only once the view
        // exists, and it ties collection to that view's lifetime.
        bindViewModel()
    }

    override val screen: ScreenAnalytics? get() = currentScreen

    private fun bindViewModel() {
        viewModel.events.collectInLifecycle(viewLifecycleOwner) { destination ->
            when (destination) {
                DiscoverDestination.Back -> {
                    // Back uses the activity's fragment manager, while the other branches navigate
                    // through findNavController.
                    requireActivity().supportFragmentManager.popBackStack()
                }
                DiscoverDestination.ShopItems -> {
                    findNavController().navigateToTab(
                        token = AppNavToken.ShopTab(
                            origin = ShopListOrigin.DISCOVER_TAB
                        )
                    )
                }

                DiscoverDestination.UpdateAppDialog -> {
                    findNavController().navigateIfNotDialog(AppNavToken.UpdateAppDialog)
                }
                is DiscoverDestination.Detail -> {
                    navigateFromFragment(this, destination.destination)
                }
            }
        }
    }
}
