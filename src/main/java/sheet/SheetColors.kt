package sheet

import androidx.compose.ui.graphics.Color
import app.theme4.AppTheme

/**
 * Colours of the bottom sheets' parts.
 */
object SheetColors {
    val divider: Color = AppTheme.Colors.dividerColor
}
