/*
 * Hosts the sign-in flow in Compose. Navigation arguments are read to build the view model. The
 * screen is rendered from the view model's navigator. The view model's navigation events either
 * dismiss the fragment or launch an activity for a URL.
 */
package com.lanvolio.app.ui.auth

import app.analytics.ScreenAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseLayoutFragment
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.util.UriIntents
import compose.ext.composeView
import app.ext.dismiss
import app.navigation.NavArgsReader
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import theme.AppThemeView

class SignInFragment : BaseLayoutFragment() {

    /**
     * Parameters come from resolveNavArgs on first access; a null start screen makes the view
     * model use its resolver instead.
     */
    private val viewModel: SignInViewModel by viewModel { resolveNavArgs() }

    override val screen: ScreenAnalytics? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView = composeView {
        AppThemeView { AuthContent() }
    }

    @Composable
    private fun AuthContent() {
        // Keyed on the view model, so the collecting loop survives recomposition and is cancelled
        // when the composable leaves; iteration suspends between events.
        LaunchedEffect(viewModel) {
            for (destination in viewModel.navigationEvents) {
                when (destination) {
                    AuthDestination.Back -> dismiss()
                    is AuthDestination.Url -> {
                        requireActivity().startActivity(UriIntents.createViewIntentForUrl(destination.url))
                    }
                }
            }
        }

        SignInScreen(
            uiState = viewModel.navigator,
            eventHandler = viewModel,
            authAnalyticsContext = viewModel.analytics.context,
        )
    }

    // Falls back to the PurchaseSuccess origin when the nav args can't be read or carry no origin.
    private fun resolveNavArgs(): ParametersHolder {
        // Any failure reading the back-stack entry or route becomes null instead of crashing.
        val token = runCatching {
            NavArgsReader.readRoute(findNavController().getBackStackEntry(AppNavToken.SignIn::class), AppNavToken.SignIn::class)
        }.getOrNull()

        // A missing token or id leaves this null; the id is converted to Int before lookup.
        val startScreen = token?.startScreenId?.let { AuthScreen.findById(it.toInt()) }

        return parametersOf(startScreen, token?.origin ?: AuthAnalytics.Origin.PurchaseSuccess)
    }
}
