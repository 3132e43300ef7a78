/*
 * Shows a Compose screen for importing audio inside a fragment, wrapped in the app theme, with its
 * view model supplied by Koin. The view model asks for a file through its events stream. Each
 * PickFile event opens the system content picker, and the picker's result goes back to importUri.
 * State and user actions go to a separate ImportAudioScreen composable.
 */
package app.importaudio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import app.analytics.ScreenAnalytics
import compose.ext.createComposeView
import app.events.EventChannel
import app.theme4.AppThemeView
import app.ui.base.BaseLayoutFragment
import org.koin.androidx.compose.koinViewModel

class ImportAudioFragment : BaseLayoutFragment() {
    private var scope : ScreenAnalytics? = null

    override val screen: ScreenAnalytics? get() = scope

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return createComposeView { ImportAudioContent() }
    }

    @Composable
    fun ImportAudioContent() {
        AppThemeView {
            ImportAudioScreen()
        }
    }

    @Composable
    fun ImportAudioScreen() {
        val viewModel = koinViewModel<ImportAudioViewModel>()

        // The launcher is remembered across recompositions, and the callback gets a null uri when
        // the user cancels the picker.
        val filePicker = rememberLauncherForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri ->
            viewModel.importUri(uri)
        }

        // Opens the file picker whenever the view model requests a file
        LaunchedEffect(viewModel) {
            viewModel.events.collectInLifecycle(this@ImportAudioFragment) { event ->
                when (event) {
                    PickRequest.PickFile -> {
                        filePicker.launch("*/*")
                    }
                }
            }
        }

        // The package-qualified name calls the top-level composable rather than this member of the
        // same name, which would call itself.
        app.importaudio.ImportAudioScreen(
            uiState = viewModel.importState,
            eventHandler = viewModel,
        )
    }
}
