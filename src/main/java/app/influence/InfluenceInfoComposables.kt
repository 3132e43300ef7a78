/*
 * Composable entry points; outerContent wraps the innerContent info screen in AppTheme so it
 * renders themed.
 */
package app.influence

import androidx.compose.runtime.Composable
import app.theme2.AppTheme

object InfluenceInfoComposables {
    val outerContent: @Composable () -> Unit = {
        AppTheme(innerContent)
    }

    val innerContent: @Composable () -> Unit = {
        InfluenceInfoScreen()
    }
}
