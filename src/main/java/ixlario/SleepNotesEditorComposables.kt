package ixlario

import androidx.compose.runtime.Composable
import app.theme2.AppTheme

/** Shared composable lambdas for the editor screen; the second wraps the first in the app theme. */
object SleepNotesEditorComposables {
    val screenPreview: @Composable () -> Unit = { screenPreviewBody() }
    /**
     * Only this lambda applies the theme; screenPreview renders the screen unthemed.
     */
    val containerPreview: @Composable () -> Unit = { editorPreviewBody() }

    @Composable
    private fun screenPreviewBody() = SleepNotesEditorScreen()

    @Composable
    private fun editorPreviewBody() = AppTheme(screenPreview)
}
