/*
 * Hosts the sign-in screen in a Compose view and turns the view model's navigation events into
 * actions: Back dismisses the fragment, and Url opens the address with a view intent from the host
 * activity.
 */
package com.lanvolio.app.ui.auth

import app.analytics.ScreenAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import app.ui.base.BaseLayoutFragment
import com.lanvolio.app.util.UriIntents
import compose.ext.composeView
import app.ext.dismiss
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import theme.AppThemeView

/**
 * The sign-in flow for screens that open it outside the nav graph (in FragmentWrapperActivity):
 * no nav args, so the view model resolves the start screen itself.
 */
class AuthFragment : BaseLayoutFragment() {

    /**
     * The first parameter is null and the origin marks the flow as a popup for its analytics.
     */
    private val viewModel: SignInViewModel by viewModel { parametersOf(null, AuthAnalytics.Origin.Popup) }

    /**
     * Null, so this fragment reports no screen of its own.
     */
    override val screen: ScreenAnalytics? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView = composeView {
        AppThemeView {
            LaunchedEffect(viewModel) {
                // Keyed on the view model, so one loop drains the events while the view is
                // composed.
                for (destination in viewModel.navigationEvents) {
                    when (destination) {
                        AuthDestination.Back -> dismiss()
                        is AuthDestination.Url -> requireActivity().startActivity(UriIntents.createViewIntentForUrl(destination.url))
                    }
                }
            }
            SignInScreen(
                uiState = viewModel.navigator,
                eventHandler = viewModel,
                authAnalyticsContext = viewModel.analytics.context,
            )
        }
    }
}
