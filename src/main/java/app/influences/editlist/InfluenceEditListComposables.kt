/*
 * Supplies the edit-list screen as a composable, plus a preview version wrapped in AppTheme.
 */
package app.influences.editlist

import androidx.compose.runtime.Composable
import app.theme2.AppTheme

object InfluenceEditListComposables {
    val contentComposable: @Composable () -> Unit = { InfluenceEditListScreen() }
    val previewComposable: @Composable () -> Unit = { AppTheme(contentComposable) }
}
