/*
 * Hosts the shop alert in a fragment. The fragment renders the Compose screen inside the app theme
 * and passes its view model as the event handler. A coroutine reads the actions that the view
 * model emits and turns each one into navigation.
 */
package ui.shop.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.analytics.ScreenAnalytics
import app.theme4.AppTheme
import app.ui.base.BaseLayoutFragment
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.navigation.DestinationNavigator
import com.lanvolio.app.ui.shop.list.ShopListOrigin
import org.koin.androidx.viewmodel.ext.android.viewModel
import compose.ext.composeView

class ShopAlertFragment : BaseLayoutFragment(), DestinationNavigator {
    override val screen: ScreenAnalytics? get() = navigator
    private val viewModel: ShopAlertViewModel by viewModel<ShopAlertViewModel>()

    /**
     * Nothing assigns this, so `screen` reports null.
     */
    private val navigator: ScreenAnalytics? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeView {
        AppTheme {
            ShopAlertScreenWithViewModel(this@ShopAlertFragment)
        }
    }

    @Composable
    private fun ShopAlertScreenWithViewModel(fragment: ShopAlertFragment) {
        val viewModel = fragment.viewModel
        // Keyed on the view model, so the loop starts once and restarts only if that instance
        // changes. It runs while the composition lives.
        LaunchedEffect(viewModel) {
            for (action in viewModel.events) {
                when (action) {
                    ShopAlertAction.Back -> fragment.findNavController().popBackStack()
                    ShopAlertAction.Shop -> {
                        // Popping before navigating keeps the alert off the back stack under the
                        // shop tab, so Back from the shop skips it.
                        fragment.findNavController().popBackStack()
                        fragment.findNavController().navigate(
                            AppNavToken.ShopTab(
                                ShopListOrigin.FEATURE_ALERT
                            )
                        )
                    }
                }
            }
        }
        ShopAlertScreen(eventHandler = viewModel)
    }
}
