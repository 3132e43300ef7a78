/*
 * Hosts the remote config screen in a fragment. onCreateView returns a ComposeView that draws the
 * screen inside the app theme. The Koin view model supplies both the UI state and the event
 * handler.
 */
package remoteconfig

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.analytics.ScreenAnalytics
import compose.ext.composeView
import app.theme4.AppThemeView
import app.ui.base.BaseLayoutFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class RemoteConfigFragment : BaseLayoutFragment() {
    /**
     * Koin's viewModel delegate resolves the instance lazily, on first access, and ties it to this
     * fragment.
     */
    private val viewModel: RemoteConfigViewModel by viewModel()
    override val screen: ScreenAnalytics = ScreenAnalytics("dev_remote_config")

    @Composable
    private fun renderScreen() {
        // The view model is passed as the handler, so it must implement RemoteConfigEventHandler.
        RemoteConfigScreen(viewModel.state, viewModel)
    }

    @Composable
    private fun renderRoot() {
        AppThemeView {
            renderScreen()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = composeView {
        renderRoot()
    }
}
