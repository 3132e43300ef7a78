/*
 * Holds the import screen's Compose pieces as shared lambdas: three text-only button labels, and
 * the screen entry, which gets ImportAudioViewModel from Koin and passes its state and the
 * ViewModel, as ImportAudioActions, to ImportAudioScreen.
 */
package app.importaudio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.koin.androidx.compose.koinViewModel

object ImportScreenSingletons {
    val pickFileButtonLambda: @Composable (RowScope.() -> Unit) = { Text("PickFile") }
    val importScreenLambda: @Composable (() -> Unit) = {
        val viewModel = koinViewModel<ImportAudioViewModel>()
        ImportAudioScreen(viewModel.importState, viewModel)
    }

    val importButtonLambda: @Composable (RowScope.() -> Unit) = { Text("Import") }
    val stopButtonLambda: @Composable (RowScope.() -> Unit) = { Text("Stop") }
}
