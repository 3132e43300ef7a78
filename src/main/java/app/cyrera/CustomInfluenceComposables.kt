/*
 * Exposes the custom influence screen as composable lambdas: one bare, one wrapped in AppTheme.
 */
package app.cyrera

import androidx.compose.runtime.Composable
import app.theme2.AppTheme

object CustomInfluenceComposables {
    val screenContent: @Composable () -> Unit = {
        CustomInfluenceScreen()
    }

    val wrappedScreenContent: @Composable () -> Unit = {
        AppTheme(screenContent)
    }
}
