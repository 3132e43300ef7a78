/*
 * Two composable lambdas, created once in init, render InfluenceArchiveScreen inside AppTheme:
 * screenLambda calls PreviewScreen, which passes contentLambda to AppTheme.
 */
package app.influences.archive

import androidx.compose.runtime.Composable
import app.theme2.AppTheme

object ComposableSingletons {
    lateinit var screenLambda: @Composable () -> Unit

    @Composable
    fun PreviewScreen() {
        AppTheme(contentLambda)
    }

    lateinit var contentLambda: @Composable () -> Unit

    init {
        contentLambda = { PreviewContent() }
        screenLambda = { PreviewScreen() }
    }

    @Composable
    fun PreviewContent() {
        InfluenceArchiveScreen()
    }
}
