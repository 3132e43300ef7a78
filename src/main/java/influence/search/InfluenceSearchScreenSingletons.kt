/*
 * Previews the search screen inside AppTheme, with the view model taken from koinViewModel.
 */
package influence.search

import androidx.compose.runtime.Composable
import app.theme2.AppTheme

internal object InfluenceSearchScreenSingletons {
    val screenPreviewLambda: @Composable () -> Unit = {
        InfluenceSearchScreen()
    }
    val screenHeaderLambda: @Composable () -> Unit = {
        AppTheme(content = screenPreviewLambda)
    }
}
