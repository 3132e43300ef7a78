/*
 * Hosts the data generator screen in a Compose view wrapped in the app theme. The view model is
 * resolved through Koin against the current ViewModelStoreOwner. Its navigation events are
 * collected with the fragment as lifecycle owner, and Back navigates up. The screen is rendered
 * with the view model's state, and the view model itself serves as the event handler.
 */
package datagen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import app.analytics.ScreenAnalytics
import app.ui.base.BaseLayoutFragment
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.currentKoinScope
import org.koin.viewmodel.defaultExtras
import app.theme4.AppThemeView
import compose.ext.composeView

class DataGeneratorFragment : BaseLayoutFragment() {
    override val screen: ScreenAnalytics? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = composeView {
        AppThemeView {
            // Fails fast with no owner, because koinViewModel needs one to scope and keep the view
            // model instance.
            val owner = LocalViewModelStoreOwner.current
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras = defaultExtras(owner)
            val scope = currentKoinScope()

            val viewModel: DataGeneratorViewModel = koinViewModel(
                viewModelStoreOwner = owner,
                extras = extras,
                scope = scope,
            )

            // Keyed on the view model, so collection restarts only when a different instance is
            // resolved, not on every recomposition.
            LaunchedEffect(viewModel) {
                viewModel.events.collectInLifecycle(this@DataGeneratorFragment) { nav ->
                    when (nav) {
                        NavEvent.Back -> {
                            findNavController().navigateUp()
                        }
                    }
                }
            }

            DataGeneratorScreen(
                uiState = viewModel.state,
                eventHandler = viewModel,
            )
        }
    }
}
