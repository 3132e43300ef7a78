/*
 * Hosts the audio settings screen in Compose. The view model's state drives SettingsAudioScreen,
 * and the same view model receives the screen's user actions as its event handler. A separate
 * events stream from the view model is collected and turned into navigation: going up, switching
 * to the advanced tab, or opening the purchase flow.
 */
package app.settings.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsScreen
import app.ext.navigateToTab
import app.ext.navigateToToken
import app.theme4.AppThemeView
import app.ui.base.BaseLayoutFragment
import compose.ext.createComposeView
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.navigation.DestinationNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsAudioFragment : BaseLayoutFragment(), DestinationNavigator {

    /**
     * Koin supplies this view model and creates it lazily, on first access.
     */
    private val viewModel by viewModel<SettingsAudioViewModel>()

    override val screen: AnalyticsScreen? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return createComposeView {
            RootContent()
        }
    }

    @Composable
    private fun RootContent() {
        // Each new SettingsAudioUiState emitted by the view model triggers a recomposition.
        val state = viewModel.state.collectAsState()

        AppThemeView {
            AudioContent(state)
        }
    }

    @Composable
    private fun AudioContent(state: State<SettingsAudioUiState>) {
        // The effect is keyed on the view model, so state-driven recompositions do not restart the
        // event collector.
        LaunchedEffect(viewModel) {
            viewModel.events.collectInLifecycle(this@SettingsAudioFragment) { event ->
                when (event) {

                    SettingsAudioEvent.Back -> findNavController().navigateUp()
                    SettingsAudioEvent.PlaybackOptions -> {
                        findNavController().navigateToTab(AppNavToken.ADVANCED_TAB_TOKEN)
                    }

                    SettingsAudioEvent.PremiumUpgrade -> {
                        // Passes PurchaseOrigin.AudioPlayer as the origin of the purchase flow.
                        findNavController().navigateToToken(AppNavToken.Purchase(PurchaseOrigin.AudioPlayer))
                    }
                }
            }
        }

        // Passing the view model as eventHandler sends UI actions straight back to it.
        SettingsAudioScreen(
            uiState = state.value,
            eventHandler = viewModel,
        )
    }

}
