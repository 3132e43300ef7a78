package app.cyrera

import androidx.compose.runtime.Composable
import app.theme2.AppTheme

object CyreRaComposables {
    val screenContent: @Composable () -> Unit = {
        CyreRaScreen()
    }

    /**
     * Runs the same screenContent inside AppTheme.
     */
    val wrappedScreenContent: @Composable () -> Unit = {
        AppTheme(screenContent)
    }
}
