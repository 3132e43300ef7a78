/*
 * Fixed sizes for laying out a coachmark bubble, plus a content padding taken from the current
 * theme spacing.
 */
package coachmark

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme

object CoachmarkBubbleDefaults {

    val outerPadding = 24.dp
    val innerPadding = 24.dp
    val smallPadding = 16.dp
    val cornerRadius = 16.dp
    val arrowWidth = 16.dp
    val arrowHeight = 8.dp

    /**
     * Composable because it reads theme spacing, so it can only be called during composition.
     */
    @Composable
    fun contentPadding(): PaddingValues = PaddingValues(
        horizontal = AppTheme.spacing.horizontal,
        vertical = AppTheme.spacing.vertical,
    )

}
