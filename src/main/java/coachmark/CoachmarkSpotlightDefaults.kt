/*
 * Supplies the default look for spotlight content. The theme-dependent values are @Composable
 * functions because they read AppTheme, while the constant values are plain properties.
 */
package coachmark

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme

object CoachmarkSpotlightDefaults {
    val bubbleWidth: Dp = 120.dp

    @Composable
    fun spacing(): Dp = AppTheme.spacing.value

    @Composable
    fun hintShape(): Shape = AppTheme.shapes.medium

    @Composable
    fun hintPadding(): PaddingValues = PaddingValues(AppTheme.spacing.value)

    /**
     * Black at 50% opacity, used as the default hint background.
     */
    val scrimColor: Color = Color.Black.copy(alpha = 0.5f)
}
