/*
 * Supplies the alarms screen content: screenContent wraps emptyStateContent, which draws
 * AlarmsScreen, in AppThemeView.
 */
package alarm.ui

import androidx.compose.runtime.Composable
import theme.AppThemeView

/**
 * Composable definitions for main screen content.
 */
internal object AlarmsFragmentComposables {
    val screenContent: @Composable (() -> Unit) = {
        AppThemeView(emptyStateContent)
    }

    val emptyStateContent: @Composable (() -> Unit) = {
        AlarmsScreen()
    }
}
