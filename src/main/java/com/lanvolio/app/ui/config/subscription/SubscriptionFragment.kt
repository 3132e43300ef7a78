/*
 * Hosts the subscription screen in a Compose view and turns the view model's events into
 * navigation and billing actions. onCreateView returns a ComposeView that wraps the screen in the
 * app theme. ScreenContent starts one event collector, then draws SubscriptionScreen from the view
 * model's state, passing the view model itself as the event handler. User actions therefore go
 * from the screen to the view model, back out through its events stream, and end here.
 */
package com.lanvolio.app.ui.config.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.analytics.ScreenAnalytics
import app.theme4.AppThemeView
import app.ui.base.BaseLayoutFragment
import compose.ext.composeView
import billing.BillingDataSource
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.auth.AuthAnalytics
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SubscriptionFragment : BaseLayoutFragment() {
    override val screen: ScreenAnalytics? = null
    private val viewModel: SubscriptionViewModel by viewModel()
    private val purchaseHelper: BillingDataSource by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return composeView {
            ComposeContent()
        }
    }

    @Composable
    private fun ComposeContent() {
        AppThemeView {
            ScreenContent()
        }
    }

    @Composable
    private fun ScreenContent() {
        // Keyed on viewModel, so recomposition does not restart the collector; it restarts only if
        // a different view model instance is passed.
        LaunchedEffect(viewModel) {
            viewModel.events.collectInLifecycle(this@SubscriptionFragment) {
                when (it) {
                    SubscriptionEvent.Back -> findNavController().popBackStack()
                    // Managing a subscription opens the billing flow on the host activity directly
                    // instead of going through navigation.
                    SubscriptionEvent.ManageSubscription -> purchaseHelper.launchBillingFlow(requireActivity())
                    // Both navigation targets carry an origin value describing where the purchase
                    // or sign-in was started from.
                    SubscriptionEvent.Purchase -> findNavController().navigate(AppNavToken.Purchase(PurchaseOrigin.Subscription))
                    SubscriptionEvent.SignIn -> findNavController().navigate(AppNavToken.SignIn(AuthAnalytics.Origin.Profile))
                }
            }
        }

        SubscriptionScreen(
            uiState = viewModel.state,
            eventHandler = viewModel,
        )
    }
}
