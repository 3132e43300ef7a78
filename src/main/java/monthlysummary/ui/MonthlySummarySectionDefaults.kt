package monthlysummary.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.theme2.AppTheme

/**
 * Shared visual defaults for monthly-summary sections.
 */
internal object MonthlySummarySectionDefaults {
    /** Minimum height of a placeholder section. */
    val placeholderHeight = 240.dp

    val horizontalPadding: Dp
        @Composable get() = AppTheme.dimensions.horizontalPadding

    val verticalPadding: Dp
        @Composable get() = AppTheme.dimensions.verticalPadding

    val fade: Dp
        @Composable get() = AppTheme.dimensions.extraLarge6
}
